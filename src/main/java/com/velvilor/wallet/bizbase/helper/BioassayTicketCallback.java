/*
 * Handles the reply to a bioassay-ticket request made for a bind-card result. A non-empty ticket
 * opens the bind page with face verification, a missing ticket goes straight to bind-card signing,
 * and a network failure is reported to the outer callback.
 */
package com.velvilor.wallet.bizbase.helper;

import androidx.annotation.NonNull;

import com.velvilor.core.net.NetCallback;
import com.velvilor.wallet.api.WalletApiFacade;
import com.velvilor.wallet.bindcard.bean.BindCardResponse;
import com.velvilor.wallet.bizbase.response.SPBioassayTicketRespone;

import app.net.IdentityUtils;
import app.net.NetError;

class BioassayTicketCallback extends NetCallback<SPBioassayTicketRespone> {
    final PreBioassayCallback preCallback;
    final BindCardResponse response;

    BioassayTicketCallback(PreBioassayCallback preBioassayCallback, BindCardResponse response) {
        this.preCallback = preBioassayCallback;
        this.response = response;
    }

    @Override
    public boolean onFail(@NonNull NetError error, Object tag) {
        // The pre-callback's caller hears the failure, then the base handling applies.
        preCallback.callback.onResponse(-1, error.getMessage(), null);
        // The outer callback gets status -1, the error message in the result-code slot and a null
        // map; the return value is whatever the base class gives.
        return super.onFail(error, tag);
    }

    @Override
    public void onSuccess(@NonNull SPBioassayTicketRespone data, Object tag) {
        // A null resultObject and an empty ticket both fall to the else branch, so signing
        // proceeds without face verification.
        if (data.resultObject != null && !IdentityUtils.isEmpty(data.resultObject.getBioassayTicket())) {
            WalletApiFacade.openBindPage(preCallback.activity, data.resultObject.getBioassayTicket(),
                    new FaceVerifyCallback(this)
            );
        } else {
            SPServiceHelper.startBindCardSign(preCallback.activity, response, preCallback.callback);
        }
    }
}
