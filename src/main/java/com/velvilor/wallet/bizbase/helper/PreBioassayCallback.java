/*
 * First stage of the face-verified bind-card chain. A successful result carrying a
 * BindCardResponse starts a bioassay-ticket request handled by BioassayTicketCallback, which reads
 * activity and callback from this object. A non-zero status passes straight to the outer callback.
 */
package com.velvilor.wallet.bizbase.helper;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.velvilor.wallet.api.WalletCallbacks;
import com.velvilor.wallet.bindcard.bean.BindCardResponse;

import java.util.Map;

import app.net.BioassayTicketRequest;

final class PreBioassayCallback implements WalletCallbacks.ResponseCallback {
    final Activity activity;
    final WalletCallbacks.ResponseCallback callback;

    PreBioassayCallback(Activity activity, WalletCallbacks.ResponseCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onResponse(int resultStatus, String resultCode, @Nullable Map<String, Object> resultInfo) {
        if (resultStatus == 0) {
            // With status 0 but a null map, or no BindCardResponse under "KEY_CALLBACK_DATA", no
            // request is sent and the outer callback is never called.
            if (resultInfo != null) {
                Object data = resultInfo.get("KEY_CALLBACK_DATA");
                if (data instanceof BindCardResponse) {
                    BindCardResponse response = (BindCardResponse) data;
                    BioassayTicketRequest request = new BioassayTicketRequest();
                    request.buildNetCall().execute(new BioassayTicketCallback(this, response));
                }
            }
        } else {
            callback.onResponse(resultStatus, resultCode, resultInfo);
        }
    }
}
