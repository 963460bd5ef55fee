/*
 * Loads the home grid data for the presenter, cache first and then the network. start reads the
 * cached response from the grid_data_5.0.12 path and passes it to the handler's onFailure. It then
 * calls requestGridData only when HOME_GRID_TIME_KEY is missing or older than
 * TimeUtils.GRID_INTERVAL. If the cache read fails, it passes HomeDataCache's home info instead
 * and always requests. requestGridData sends a GridRequest, routes errors to the handler's
 * onSuccess and non-empty responses to onFailure, and saves the response and a new timestamp on a
 * background task, so a handler can receive data twice, once from cache and once from the network.
 */
package com.velvilor.wallet.home.homepage.model;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.velvilor.core.net.NetCallback;
import com.velvilor.core.net.cache.CacheCallback;
import com.velvilor.core.net.cache.CacheRequest;
import com.velvilor.core.other.TaskExecutor;
import com.velvilor.wallet.bizbase.net.NetRequest;
import com.velvilor.wallet.bizbase.store.KeyValueStore;
import com.velvilor.wallet.home.homepage.bean.SPHomeInfoResp;

import app.net.AccountManager;
import app.net.ApiCallbacks;
import app.net.CachePaths;
import app.net.GridRequest;
import app.net.HomeDataCache;
import app.net.JsonUtils;
import app.net.NetError;
import app.net.TimeUtils;
import app.net.UserInfo;

public class GridModel implements ApiCallbacks.RequestCallback {

    /**
     * Sent as the youthModel parameter on every grid request this instance starts; fixed at
     * construction.
     */
    private int youthModel;

    public GridModel(int youthModel) {
        this.youthModel = youthModel;
    }

    @Override
    public void start(ResponseHandler responseHandler) {
        // The cache name here and the version stamped in requestGridData share the 5.0.12 suffix,
        // so changing one means changing the other.
        CacheRequest cacheRequest = new CacheRequest(CachePaths.readCache("grid_data_5.0.12"), null);
        cacheRequest.execute(new CacheCallback<SPHomeInfoResp>() {
            @Override
            public void onSuccess(@NonNull SPHomeInfoResp homeInfo, Object o) {
                // Cached data goes to the view before the freshness check, so the screen fills
                // even if the refresh below fails.
                responseHandler.onFailure(homeInfo);
                // 判断缓存是否已经过期
                String lastTimeStamp = KeyValueStore.getStore().get("HOME_GRID_TIME_KEY");
                // A refresh runs when no timestamp is stored or isExpired reports true. With
                // no stored timestamp, the cache is treated as expired. The stored value must parse as a
                // long; it is written from System.currentTimeMillis().
                if (TextUtils.isEmpty(lastTimeStamp) || TimeUtils.isExpired(Long.parseLong(lastTimeStamp), TimeUtils.GRID_INTERVAL)) {
                    // 更新缓存
                    requestGridData(homeInfo.resultObject.timestamp, youthModel, responseHandler);
                }
            }

            @Override
            public void onCacheFail(@NonNull NetError error, Object o) {
                super.onCacheFail(error, o);
                // 如果cache为空
                SPHomeInfoResp homeInfo = HomeDataCache.getInstance().getHomeInfo();
                responseHandler.onFailure(homeInfo);
                // No readable cached response exists, so the timestamp parameter is sent empty.
                requestGridData("", youthModel, responseHandler);
            }
        });
    }

    /**
     * Static, so it needs no model instance. categoryType is fixed to INDEX, and timestamp is the
     * cached resultObject.timestamp or empty. outToken is added only when an auth service and its
     * user are both present.
     */
    public static void requestGridData(String timestamp, final int youthModel, final ApiCallbacks.RequestCallback.ResponseHandler responseHandler) {
        NetRequest req = new GridRequest();
        req.addParam("categoryType", "INDEX");
        req.addParam("timestamp", timestamp);
        req.addParam("youthModel", youthModel);
        if (AccountManager.getInstance().getAuthService() != null) {
            UserInfo userInfo = AccountManager.getInstance().getAuthService().getUserInfo();
            if (userInfo != null) {
                req.addParam("outToken", userInfo.getOutToken());
            }
        }
        req.buildNetCall().execute(new NetCallback<SPHomeInfoResp>() {

            @Override
            public boolean onError(@NonNull NetError error, Object o) {
                // Network errors reach the view through the handler's onSuccess; the old cache and
                // timestamp stay as they were.
                responseHandler.onSuccess(error);
                return true;
            }

            @Override
            public void onSuccess(@NonNull final SPHomeInfoResp respObj, Object o) {
                // A response with no result or an empty categoryList is dropped: nothing is shown
                // and neither the cache nor the timestamp changes, so a later start still sees the
                // old timestamp.
                if (null != respObj.resultObject && null != respObj.resultObject.categoryList && respObj.resultObject.categoryList.size() > 0) {
                    responseHandler.onFailure(respObj);
                    // The timestamp and cache write run on TaskExecutor after the handler has been
                    // called, so showing the data does not wait on storage.
                    TaskExecutor.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {
                            // 写入缓存
                            KeyValueStore.getStore().put("HOME_GRID_TIME_KEY", String.valueOf(System.currentTimeMillis()));
                            // Stamped before serializing so the JSON saved under grid_data_5.0.12
                            // carries the same 5.0.12 marker.
                            respObj.version = "5.0.12";
                            CachePaths.writeCache("grid_data_5.0.12", JsonUtils.toJson(respObj).getBytes());
                        }
                    });
                }
            }
        });
    }
}
