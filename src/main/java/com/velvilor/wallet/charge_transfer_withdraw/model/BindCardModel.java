/*
 * Starts the card-binding flow for a given scene and hands back the bind result. The scene string
 * is sent both as the bind scene and as the biz code. The callback fires only when binding returns
 * status 0 with a BindCardResponse under KEY_CALLBACK_DATA, and it receives that response with the
 * bindCardVerify value passed in. Any other outcome leaves the callback uncalled.
 */
package com.velvilor.wallet.charge_transfer_withdraw.model;

import android.app.Activity;

import com.velvilor.wallet.api.SPBindCardParam;
import com.velvilor.wallet.api.WalletCallbacks;
import com.velvilor.wallet.bindcard.bean.BindCardResponse;
import com.velvilor.wallet.bizbase.helper.SPServiceHelper;

import java.util.Map;

import app.net.BindCardHandler;
import app.net.BindCardResultCallback;

public class BindCardModel implements BindCardHandler {
    @Override
    public void bindCard(final Activity activity, String bindCardScene, final String bindCardVerify, final BindCardResultCallback callback) {
        SPBindCardParam bindCardParam = new SPBindCardParam();
        bindCardParam.setBindcardVerify(bindCardVerify);
        bindCardParam.setBindCardScene(bindCardScene);
        bindCardParam.setBizCode(bindCardScene);
        SPServiceHelper.startBindCard(activity, bindCardParam, new WalletCallbacks.ResponseCallback() {
            @Override
            public void onResponse(int status, String message, Map<String, Object> extras) {
                if (status == 0 && extras != null) {
                    Object callbackParam = extras.get("KEY_CALLBACK_DATA");
                    if (callbackParam instanceof BindCardResponse) {
                        callback.onBindResult((BindCardResponse) callbackParam, bindCardVerify);
                    }
                }
            }
        }, false);
    }
}
