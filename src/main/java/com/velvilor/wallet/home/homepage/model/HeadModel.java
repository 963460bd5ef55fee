/*
 * Loads the wallet head entries cache first and then from the network, in the same pattern as the
 * grid model. start reads head_data_5.0.12 and passes the cached response to the handler's
 * onFailure. A request follows when HOME_HEAD_TIME_KEY is missing, older than
 * TimeUtils.HEAD_INTERVAL, or the cached flag is false. On a cache read failure it sorts
 * HomeDataCache's head info into listHeader, listAlipay and listPay by pageType, shows it if
 * non-empty, and always requests. A successful network response goes to onFailure and is cached
 * with a new timestamp directly on the callback thread, with no executor.
 */
package com.velvilor.wallet.home.homepage.model;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.velvilor.core.net.NetCallback;
import com.velvilor.core.net.cache.CacheCallback;
import com.velvilor.core.net.cache.CacheRequest;
import com.velvilor.wallet.bizbase.net.NetRequest;
import com.velvilor.wallet.bizbase.store.KeyValueStore;
import com.velvilor.wallet.home.bean.SPSettingType;
import com.velvilor.wallet.home.homepage.bean.SPApplicationBean;
import com.velvilor.wallet.home.homepage.bean.SPApplicationResp;

import app.net.AccountManager;
import app.net.ApiCallbacks;
import app.net.CachePaths;
import app.net.HeadRequest;
import app.net.HomeDataCache;
import app.net.JsonUtils;
import app.net.NetError;
import app.net.TimeUtils;
import app.net.UserInfo;

public class HeadModel implements ApiCallbacks.RequestCallback {

    /**
     * Sent as the youthModel parameter on each head request started from start; fixed at
     * construction.
     */
    private int youthModel;

    public HeadModel(int youthModel) {
        this.youthModel = youthModel;
    }

    @Override
    public void start(ResponseHandler responseHandler) {
        new CacheRequest(CachePaths.readCache("head_data_5.0.12"), null).execute(new CacheCallback<SPApplicationResp>() {
            @Override
            public void onSuccess(@NonNull SPApplicationResp applicationResp, Object param) {
                // Cached data is shown first, before deciding whether a refresh is needed.
                responseHandler.onFailure(applicationResp);
                // 判断缓存是否已经过期
                String lastTimeStamp = KeyValueStore.getStore().get("HOME_HEAD_TIME_KEY");
                // As for the grid, a missing timestamp forces a request. So does a
                // resultObject.flag of false, even when the timestamp is fresh.
                if (TextUtils.isEmpty(lastTimeStamp)
                        || TimeUtils.isExpired(Long.parseLong(lastTimeStamp), TimeUtils.HEAD_INTERVAL)
                        || !applicationResp.resultObject.flag) {
                    // 缓存过期，重新请求数据
                    String timestamp = TextUtils.isEmpty(lastTimeStamp) ? "" : String.valueOf(applicationResp.resultObject.timestamp);
                    // Timestamp sent: empty when no time was ever stored, otherwise the cached
                    // resultObject.timestamp, even when the request is only forced by flag being
                    // false. E.g. no HOME_HEAD_TIME_KEY gives ""; a stored key with cached
                    // timestamp 42 gives "42".
                    requestHeadFor(HeadModel.this, timestamp, youthModel, responseHandler);
                }
            }

            @Override
            public void onCacheFail(@NonNull NetError error, Object param) {
                super.onCacheFail(error, param);
                // 缓存出错
                SPApplicationResp homeInfo = HomeDataCache.getInstance().getHeadInfo();
                // An empty fallback elementList shows nothing; the request is made either way. The
                // three lists are appended to, not cleared.
                if (homeInfo.resultObject.elementList.size() > 0) {
                    // Each element goes to exactly one list: WALLET_INDEX to listHeader,
                    // WALLET_MONEY to listAlipay, anything else to listPay. pageType must be
                    // non-null, as equals is called on it.
                    for (SPApplicationBean application : homeInfo.resultObject.elementList) {
                        if (application.pageType.equals(SPSettingType.WALLET_INDEX.name())) {
                            homeInfo.resultObject.listHeader.add(application);
                        } else if (application.pageType.equals(SPSettingType.WALLET_MONEY.name())) {
                            homeInfo.resultObject.listAlipay.add(application);
                        } else {
                            homeInfo.resultObject.listPay.add(application);
                        }
                    }
                    responseHandler.onFailure(homeInfo);
                }
                // Sent with an empty timestamp, since no readable cache exists to compare against.
                requestHeadFor(HeadModel.this, "", youthModel, responseHandler);
            }
        });
    }

    /**
     * 请求头部数据
     **/
    public static void requestHeadFor(HeadModel headModel, String timestamp, int youthModel, final ResponseHandler responseHandler) {
        // requestHeadData reads no instance fields, so the passed model only serves as the
        // receiver for the call.
        headModel.requestHeadData(timestamp, youthModel, responseHandler);
    }

    /**
     * Builds and sends a HeadRequest with timestamp, youthModel and, when an auth service and its
     * user are present, outToken.
     */
    private void requestHeadData(String timestamp, int youthModel, final ResponseHandler responseHandler) {
        NetRequest headReq = new HeadRequest();
        headReq.addParam("timestamp", timestamp);
        headReq.addParam("youthModel", youthModel);
        if (AccountManager.getInstance().getAuthService() != null) {
            UserInfo userInfo = AccountManager.getInstance().getAuthService().getUserInfo();
            if (userInfo != null) {
                headReq.addParam("outToken", userInfo.getOutToken());
            }
        }

        headReq.buildNetCall().execute(new NetCallback<SPApplicationResp>() {
            @Override
            public boolean onError(@NonNull NetError error, Object o) {
                // Errors go to the handler's onSuccess; the cache and the stored timestamp stay
                // unchanged.
                responseHandler.onSuccess(error);
                return true;
            }

            @Override
            public void onSuccess(@NonNull SPApplicationResp respObj, Object o) {

                // Only a response with a non-empty elementList is shown and cached; anything else
                // is dropped and the old timestamp kept.
                if (null != respObj.resultObject && null != respObj.resultObject.elementList && respObj.resultObject.elementList.size() > 0) {
                    responseHandler.onFailure(respObj);
                    // 写入缓存
                    KeyValueStore.getStore().put("HOME_HEAD_TIME_KEY", String.valueOf(System.currentTimeMillis()));
                    // The 5.0.12 stamp matches the head_data_5.0.12 name that start reads back.
                    respObj.version = "5.0.12";
                    CachePaths.writeCache("head_data_5.0.12", JsonUtils.toJson(respObj).getBytes());
                }
            }
        });
    }
}
