/*
 * Sends a deposit order with the amount, pay password and agreement number from the params, then
 * reports the outcome to a TransferWithdrawResultListener. On success the params are passed back
 * together with the order response.
 */
package com.velvilor.wallet.charge_transfer_withdraw.model;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.velvilor.core.net.NetCallback;
import com.velvilor.wallet.bizbase.net.NetErrorCodes;
import com.velvilor.wallet.bizbase.net.NetRequest;
import com.velvilor.wallet.charge_transfer_withdraw.bean.SPDepositTransferWithdrawParams;
import com.velvilor.wallet.charge_transfer_withdraw.response.SPDepositOrderCreateResp;
import com.velvilor.wallet.framework.utils.CommonUtils;

import app.net.NetError;
import app.net.ReceiveOrderRequest;
import app.net.TransferWithdrawCallback;
import app.net.TransferWithdrawResultListener;

public class DepositOrderModel implements TransferWithdrawCallback {

    @Override
    public void submit(final SPDepositTransferWithdrawParams params,
                       final TransferWithdrawResultListener listener) {
        NetRequest depositNetRequest = new ReceiveOrderRequest();
        // The bindCardSource header is built for DEPOSIT, in the same way the transfer and
        // withdraw-confirm models build it for their own types.
        depositNetRequest.addHeader("bindCardSource", CommonUtils.getBindCardSource("DEPOSIT"));
        depositNetRequest.addParam("amount", params.getmAmount());
        depositNetRequest.addParam("payPwd", params.getPayPwd());
        // An explicit agreement number wins. Otherwise the selected card's number is used, so
        // params must hold a card whenever its own agreement number is empty.
        depositNetRequest.addParam("agreementNo", TextUtils.isEmpty(params.getAgreementNo()) ? params.getPayCard().agreementNo : params.getAgreementNo());
        depositNetRequest.buildNetCall().enqueue(new NetCallback<SPDepositOrderCreateResp>() {
            @Override
            public boolean onError(@NonNull NetError netError, Object data) {
                // Codes in the global set return false without calling the listener. All other
                // codes go to the listener and return true.
                boolean interrupted = NetErrorCodes.getGlobalCodes().contains(netError.getCode());
                if (interrupted) {
                    return false;
                }
                listener.onError(netError);
                return true;
            }

            @Override
            public void onSuccess(@NonNull SPDepositOrderCreateResp spDepositOrderCreateResp, Object data) {
                listener.onOrderCreated(params, spDepositOrderCreateResp);
            }
        });
    }

}
