/*
 * Turns the outcome of a SetPasswordHelper password request into a ResponseCallback call,
 * attaching the stored bind-card response and the helper's request id on success.
 */
package com.velvilor.wallet.bizbase.helper;

import com.velvilor.wallet.api.WalletCallbacks;
import com.velvilor.wallet.bindcard.bean.BindCardResponse;

import java.util.HashMap;
import java.util.Map;

import app.net.NetError;
import app.net.SetPasswordHelper;

final class PasswordSetCallback implements SetPasswordHelper.PasswordCallback {
    private final WalletCallbacks.ResponseCallback callback;
    final BindCardResponse response;

    final SetPasswordHelper setPasswordHelper;

    public PasswordSetCallback(BindCardResponse response, SetPasswordHelper setPasswordHelper,
                               WalletCallbacks.ResponseCallback callback) {
        this.response = response;
        this.setPasswordHelper = setPasswordHelper;
        this.callback = callback;
    }

    @Override
    public void onFailure(NetError error) {
        // The error code is parsed as a decimal int to become the status; a non-numeric or null
        // code makes Integer.parseInt throw before the callback runs.
        callback.onResponse(Integer.parseInt(error.getCode()), error.getMessage(), null);
    }

    @Override
    public void onSuccess(Object obj) {
        Map<String, Object> resp = new HashMap<>();
        resp.put("bindCardDoSignResp", response);
        // The obj argument is ignored; "pwd" holds the helper's request id as read at the moment
        // of success.
        resp.put("pwd", setPasswordHelper.getRequestId());
        callback.onResponse(0, "密码设置成功", resp);
    }
}
