/*
 * Sends the home page's network requests and passes every answer back to the home activity. Each
 * request is built, given a string tag and enqueued with a callback from forward. That callback
 * hands success and failure straight to the activity with the tag, so the activity tells the
 * answers apart only by tag. refreshUserInfo enqueues two requests one after the other, and
 * nothing here orders their answers.
 */
package com.velvilor.wallet.home.manager;

import androidx.annotation.NonNull;

import com.velvilor.core.net.NetCallback;
import com.velvilor.wallet.bizbase.net.NetRequest;
import com.velvilor.wallet.bizbase.net.SPBaseNetResponse;
import com.velvilor.wallet.bizbase.response.SPHomeConfigResp;
import com.velvilor.wallet.bizbase.response.SPHomeCztInfoResp;
import com.velvilor.wallet.home.homepage.ui.SPHomeActivity;
import com.velvilor.wallet.home.response.SPRedPointConfigResp;

import app.net.CztInfoRequest;
import app.net.HomeConfigRequest;
import app.net.NetError;
import app.net.RedPointConfigRequest;

/**
 * The home page's requests: user info with the pay-code tools (SP_QUERY_INFO), the red points
 * (SP_REDPOINT_CONFIG) and the home configuration (HOME_CONFIG). Answers go to the home page's
 * onSuccess/onFail with the tag.
 */
public class HomeRefresher {

    /**
     * The type parameter only fixes the response type the callback declares, so the same
     * forwarding body serves all three requests. onFail returns whatever the activity returns, so
     * the activity decides what that boolean means.
     */
    private static <T extends SPBaseNetResponse> NetCallback<T> forward(final SPHomeActivity activity) {
        return new NetCallback<T>() {
            @Override
            public void onSuccess(@NonNull T response, Object tag) {
                activity.onSuccess(response, tag);
            }

            @Override
            public boolean onFail(@NonNull NetError error, Object tag) {
                return activity.onFail(error, tag);
            }
        };
    }

    public static void refreshUserInfo(SPHomeActivity activity) {
        NetRequest info = new CztInfoRequest();
        // The merchant number and biz code are fixed values sent as they stand; isNeedPaymentTool
        // Y asks for the pay-code tools in the same answer.
        info.addParam("merchantNo", "10000");
        info.addParam("bizCode", "PQR_CODE");
        info.addParam("isNeedPaymentTool", "Y");
        info.setTag("SP_QUERY_INFO");
        info.buildNetCall().enqueue(HomeRefresher.<SPHomeCztInfoResp>forward(activity));

        NetRequest redPoint = new RedPointConfigRequest();
        redPoint.setTag("SP_REDPOINT_CONFIG");
        redPoint.buildNetCall().enqueue(HomeRefresher.<SPRedPointConfigResp>forward(activity));
    }

    public static void requestHomeConfig(String version, SPHomeActivity activity) {
        NetRequest config = new HomeConfigRequest();
        // The caller's version goes out unchanged as parameter v.
        config.addParam("v", version);
        config.setTag("HOME_CONFIG");
        config.buildNetCall().enqueue(HomeRefresher.<SPHomeConfigResp>forward(activity));
    }
}
