/*
 * Completes a card binding by setting a pay password, with an optional identity step first.
 * verifyBindCard requests a bioassay ticket. A non-blank ticket opens the bind page with it, and
 * only status 0 from that page moves on to the password step. A missing ticket goes straight to
 * the password step. submitPayPwd starts SetPasswordHelper with the request number from the bind
 * response's sign result, then reports failure to the listener, or success together with the
 * helper's request id.
 */
package com.velvilor.wallet.charge_transfer_withdraw.model;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.velvilor.core.net.NetCallback;
import com.velvilor.wallet.api.WalletApiFacade;
import com.velvilor.wallet.api.WalletCallbacks;
import com.velvilor.wallet.bindcard.bean.BindCardResponse;
import com.velvilor.wallet.bizbase.response.SPBioassayTicketRespone;
import com.velvilor.wallet.bizbase.ui.BaseUiActivity;

import java.util.Map;

import app.net.BioassayTicketRequest;
import app.net.BindCardVerification;
import app.net.BindCardVerifyListener;
import app.net.IdentityUtils;
import app.net.NetError;
import app.net.SetPasswordHelper;

public class BindCardVerifier implements BindCardVerification {

    @Override
    public void verifyBindCard(final Activity activity, final BindCardResponse bindCardResponse, final BindCardVerifyListener listener) {
        fetchBioassayTicket(bindCardResponse, activity, listener);
    }

    private void fetchBioassayTicket(final BindCardResponse bindCardResponse, final Activity activity,
                                     final BindCardVerifyListener listener) {
        new BioassayTicketRequest().buildNetCall().enqueue(new NetCallback<SPBioassayTicketRespone>() {
            @Override
            public boolean onError(@NonNull NetError t, Object extraCallbackData) {
                // Failures of the ticket request use NetCallback's default handling, and the
                // listener is not told.
                return super.onError(t, extraCallbackData);
            }

            @Override
            public void onSuccess(@NonNull SPBioassayTicketRespone bioassayTicketReponse, final Object loadingDialog) {
                if (bioassayTicketReponse != null && bioassayTicketReponse.resultObject != null
                        && !IdentityUtils.isBlank(bioassayTicketReponse.resultObject.getBioassayTicket())) {
                    verifyLogin(bindCardResponse, bioassayTicketReponse.resultObject.getBioassayTicket(), activity, listener);
                } else {
                    submitPayPwd(bindCardResponse, activity, listener);
                }
            }
        });
    }

    private void verifyLogin(final BindCardResponse bindCardResponse, String bioassayTicket,
                             final Activity activity, final BindCardVerifyListener listener) {
        // A null response ends the flow here without calling the listener. A non-zero status from
        // the bind page also stops it.
        if (bindCardResponse != null) {
            WalletApiFacade.openBindPage(activity, bioassayTicket, new WalletCallbacks.ResponseCallback() {
                @Override
                public void onResponse(int status, String message, Map<String, Object> extras) {
                    if (status == 0) {
                        submitPayPwd(bindCardResponse, activity, listener);
                    }
                }
            });
        }
    }

    private void submitPayPwd(final BindCardResponse bindCardResponse, final Activity activity,
                              final BindCardVerifyListener listener) {
        final SetPasswordHelper authHelper = new SetPasswordHelper();
        authHelper.setRequestData(bindCardResponse.getBindCardDoSignResp().resultObject.setPayPwdRequestNo);
        // The activity is cast to BaseUiActivity, so an activity of any other type throws
        // ClassCastException here.
        authHelper.start((BaseUiActivity) activity, new SetPasswordHelper.PasswordCallback() {
            @Override
            public void onFailure(NetError error) {
                listener.onBindFailed();
            }

            @Override
            public void onSuccess(Object data) {
                // getRequestId is read inside the callback, after start has run.
                listener.onBindSuccess(data, bindCardResponse, authHelper.getRequestId());
            }
        });
    }
}
