/*
 * Receives the face-verification result in a bind-card flow and reads the activity,
 * BindCardResponse and outer callback through the BioassayTicketCallback it was built with.
 */
package com.velvilor.wallet.bizbase.helper;

import com.velvilor.wallet.api.WalletCallbacks;

import java.util.Map;

class FaceVerifyCallback implements WalletCallbacks.ResponseCallback {

    private final BioassayTicketCallback ticketCallback;

    FaceVerifyCallback(BioassayTicketCallback ticketCallback) {
        this.ticketCallback = ticketCallback;
    }

    @Override
    public void onResponse(int resultStatus, String resultCode, Map<String, Object> resultInfo) {
        if (resultStatus == 0) {
            SPServiceHelper.startBindCardSign(ticketCallback.preCallback.activity, ticketCallback.response, ticketCallback.preCallback.callback);
        } else {
            // For any non-zero status, a fixed face-check-failed message replaces resultCode,
            // while the status and resultInfo pass on unchanged.
            ticketCallback.preCallback.callback.onResponse(resultStatus, "人脸校验失败", resultInfo);
        }
    }
}
