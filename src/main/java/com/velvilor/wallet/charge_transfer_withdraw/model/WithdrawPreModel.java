/*
 * Starts a withdrawal by sending its amount and agreement number, then reports the pre-withdraw
 * response, with the params, or the failure to a WithdrawCallback.
 */
package com.velvilor.wallet.charge_transfer_withdraw.model;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.velvilor.core.net.NetCallback;
import com.velvilor.wallet.bizbase.net.NetErrorCodes;
import com.velvilor.wallet.bizbase.net.NetRequest;
import com.velvilor.wallet.charge_transfer_withdraw.bean.SPDepositTransferWithdrawParams;
import com.velvilor.wallet.charge_transfer_withdraw.response.SPPreWithdrawResp;

import app.net.NetError;
import app.net.PreWithdrawRequest;
import app.net.WithdrawCallback;
import app.net.WithdrawPreLoader;

public class WithdrawPreModel implements WithdrawPreLoader {
    @Override
    public void requestPreWithdraw(final SPDepositTransferWithdrawParams params,
                                   final WithdrawCallback callback) {
        // Unlike the deposit, transfer and withdraw-confirm requests, this one adds no
        // bindCardSource header.
        NetRequest preWithdrawNetRequest = new PreWithdrawRequest();
        // An empty agreement number in params falls back to the selected card's number, so a card
        // must be present in that case.
        preWithdrawNetRequest.addParam("agreementNo", TextUtils.isEmpty(params.getAgreementNo()) ? params.getPayCard().agreementNo : params.getAgreementNo());
        preWithdrawNetRequest.addParam("amount", params.getmAmount());
        preWithdrawNetRequest.buildNetCall().enqueue(new NetCallback<SPPreWithdrawResp>() {
            @Override
            public boolean onError(@NonNull NetError netError, Object data) {
                // Codes in the global set return false and skip the callback. Other errors call
                // onPreWithdrawFailure and return true.
                boolean interrupted = NetErrorCodes.getGlobalCodes().contains(netError.getCode());
                if (interrupted) {
                    return false;
                }
                callback.onPreWithdrawFailure(netError);
                return true;
            }

            @Override
            public void onSuccess(@NonNull SPPreWithdrawResp spPreWithdrawResp, Object data) {
                callback.onPreWithdrawSuccess(params, spPreWithdrawResp);
            }
        });
    }
}
