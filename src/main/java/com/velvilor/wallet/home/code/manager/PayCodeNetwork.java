/*
 * Wrappers that each build one request, set a fixed tag and enqueue it, passing success and
 * failure on to the caller's RequestCallback together with that tag. The tag is how one shared
 * callback can tell which call is answering. Only requestBatchPayCode also drives the activity's
 * loading indicator around its call. None of the wrappers caches or transforms a response.
 */
package com.velvilor.wallet.home.code.manager;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.velvilor.core.net.NetCallback;
import com.velvilor.wallet.bizbase.net.NetRequest;
import com.velvilor.wallet.bizbase.response.SPHomeCztInfoResp;
import com.velvilor.wallet.bizbase.ui.BaseUiActivity;
import com.velvilor.wallet.home.code.response.SPBatchPayCodeResp;
import com.velvilor.wallet.home.code.response.SPPayCodeAuthResp;
import com.velvilor.wallet.home.code.response.SPPayCodeShowResp;
import com.velvilor.wallet.home.code.response.SPPayCodeStatusResp;
import com.velvilor.wallet.pay.bean.PayInfo;

import app.net.BatchPayCodeRequest;
import app.net.CztInfoRequest;
import app.net.NetError;
import app.net.PayCodeAuthRequest;
import app.net.PayCodeKnowRequest;
import app.net.PayCodeShowRequest;
import app.net.PayCodeStatusRequest;
import app.net.RequestCallback;

/**
 * 支付码网络请求
 */
public class PayCodeNetwork {
    /**
     * Each request sets one of these tags, and the tag reaches onSuccess and handleFailure
     * unchanged, so callers compare against these constants.
     */
    public final static String TAG_BATCH_CODE = "BATCH_CODE";
    public final static String TAG_CODE_STATUS = "CODE_STATUS";
    public final static String TAG_SHOW_CODE = "SHOW_CODE";
    /**
     * Set on the auth-code query in queryCodeAuthStatus; the status update in updateCodeStatus
     * uses TAG_CODE_STATUS instead.
     */
    public final static String TAG_QUERY_CODE_STATUS = "QUERY_CODE_STATUS";
    public final static String TAG_IKNOW = "IKNOW";
    public final static String TAG_AUTH = "AUTH";
    public final static String TAG_QUERY_INFO = "QUERY_INFO";

    /**
     * 获取最新的支付码
     *
     * @param activity    activity
     * @param location    坐标位置
     * @param requestCall 回调
     */
    public static void requestBatchPayCode(final BaseUiActivity activity,
                                           final String location,
                                           final RequestCallback requestCall) {
        NetRequest netRequest = new BatchPayCodeRequest();
        // The caller's location string is sent as the coordinate parameter, with no check for null
        // or format.
        netRequest.addParam("coordinate", location);
        netRequest.setTag(TAG_BATCH_CODE);
        netRequest.buildNetCall().enqueue(new NetCallback<SPBatchPayCodeResp>() {

            // onFail returns false here and in acknowledgePayCodeTips, while the other calls
            // return true; the NetCallback base class gives that value its meaning.
            @Override
            public boolean onFail(@NonNull NetError error, Object tag) {
                requestCall.handleFailure(error, tag);
                return false;
            }

            // showLoading in onStart and hideLoading in onFinish bracket the call, each after the
            // base-class behaviour, so the activity must outlive the request.
            @Override
            public void onStart(Object tag) {
                super.onStart(tag);
                activity.showLoading();
            }

            @Override
            public void onFinish(Object tag) {
                super.onFinish(tag);
                activity.hideLoading();
            }

            @Override
            public void onSuccess(@NonNull SPBatchPayCodeResp response, Object tag) {
                requestCall.onSuccess(response, tag);
            }
        });
    }

    public static void queryCashierInfo(boolean isWantToBind,
                                        final RequestCallback requestCall) {
        NetRequest netRequest = new CztInfoRequest();
        if (isWantToBind) {
            // When binding is wanted, payment tools are requested under bizCode PQR_CODE with the
            // merchant number from PayInfo.getFirst(), or "10000" when that is empty. Otherwise
            // only isNeedPaymentTool N is sent.
            netRequest.addParam("merchantNo", TextUtils.isEmpty(PayInfo.getInstance().getFirst()) ? "10000" : PayInfo.getInstance().getFirst());
            netRequest.addParam("bizCode", "PQR_CODE");
            netRequest.addParam("isNeedPaymentTool", "Y");
        } else {
            netRequest.addParam("isNeedPaymentTool", "N");
        }
        netRequest.setTag(TAG_QUERY_INFO);
        netRequest.buildNetCall().enqueue(new NetCallback<SPHomeCztInfoResp>() {

            @Override
            public boolean onFail(@NonNull NetError error, Object tag) {
                requestCall.handleFailure(error, tag);
                return true;
            }

            @Override
            public void onSuccess(@NonNull SPHomeCztInfoResp response, Object tag) {
                requestCall.onSuccess(response, tag);
            }
        });
    }

    public static void queryCodeAuthStatus(String authCode,
                                           final RequestCallback requestCall) {
        NetRequest netRequest = new PayCodeAuthRequest();
        // The auth code is forwarded as given; the SPPayCodeAuthResp result goes straight to the
        // callback.
        netRequest.addParam("authCode", authCode);
        netRequest.setTag(TAG_QUERY_CODE_STATUS);
        netRequest.buildNetCall().enqueue(new NetCallback<SPPayCodeAuthResp>() {

            @Override
            public boolean onFail(@NonNull NetError error, Object tag) {
                requestCall.handleFailure(error, tag);
                return true;
            }

            @Override
            public void onSuccess(@NonNull SPPayCodeAuthResp response, Object tag) {
                requestCall.onSuccess(response, tag);
            }
        });
    }

    public static void acknowledgePayCodeTips(final RequestCallback requestCall) {
        // Sends no parameters; PayCodeManager.getRefreshTime calls it and returns the send time to
        // its own caller.
        NetRequest netRequest = new PayCodeKnowRequest();
        netRequest.setTag(TAG_IKNOW);
        netRequest.buildNetCall().enqueue(new NetCallback<SPPayCodeStatusResp>() {

            @Override
            public boolean onFail(@NonNull NetError error, Object tag) {
                requestCall.handleFailure(error, tag);
                return false;
            }

            @Override
            public void onSuccess(@NonNull SPPayCodeStatusResp response, Object tag) {
                requestCall.onSuccess(response, tag);
            }
        });
    }

    /**
     * 上报展示的支付码
     *
     * @param batchNo     batchNo
     * @param position    坐标位置
     * @param payCode     支付码
     * @param requestCall 回调
     */
    public static void showPayCode(String batchNo, String position,
                                   String payCode, final RequestCallback requestCall) {
        NetRequest netRequest = new PayCodeShowRequest();
        // Reports which code was shown: its batchNo, its position as the coordinate, and the code
        // string itself.
        netRequest.addParam("batchNo", batchNo);
        netRequest.addParam("coordinate", position);
        netRequest.addParam("payCode", payCode);
        netRequest.setTag(TAG_SHOW_CODE);
        netRequest.buildNetCall().enqueue(new NetCallback<SPPayCodeShowResp>() {

            @Override
            public boolean onFail(@NonNull NetError error, Object tag) {
                requestCall.handleFailure(error, tag);
                return true;
            }

            @Override
            public void onSuccess(@NonNull SPPayCodeShowResp response, Object tag) {
                requestCall.onSuccess(response, tag);
            }
        });
    }

    /**
     * Sends the password and the requested status in one request. Nothing is cached here, so
     * updating the cached open status is left to the callback.
     */
    public static void updateCodeStatus(String password, String openStatus, final RequestCallback requestCall) {
        NetRequest netRequest = new PayCodeStatusRequest();
        netRequest.addParam("password", password);
        netRequest.addParam("status", openStatus);
        netRequest.setTag(TAG_CODE_STATUS);
        netRequest.buildNetCall().enqueue(new NetCallback<SPPayCodeStatusResp>() {

            @Override
            public boolean onFail(@NonNull NetError error, Object tag) {
                requestCall.handleFailure(error, tag);
                return true;
            }

            @Override
            public void onSuccess(@NonNull SPPayCodeStatusResp response, Object tag) {
                requestCall.onSuccess(response, tag);
            }
        });
    }
}
