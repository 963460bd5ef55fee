/*
 * Sends a transfer confirmation with the payee, amount, agreement, payment type, memo and arrival
 * timing from the params. It then reports the confirmed response, with the params, or the failure
 * to a TransferResultListener.
 */
package com.velvilor.wallet.charge_transfer_withdraw.model;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.velvilor.core.net.NetCallback;
import com.velvilor.wallet.bizbase.net.NetErrorCodes;
import com.velvilor.wallet.bizbase.net.NetRequest;
import com.velvilor.wallet.charge_transfer_withdraw.bean.SPDepositTransferWithdrawParams;
import com.velvilor.wallet.charge_transfer_withdraw.response.SPTransConfirm3Resp;
import com.velvilor.wallet.framework.utils.CommonUtils;

import app.net.NetError;
import app.net.TransferConfirmRequest;
import app.net.TransferParamsCallback;
import app.net.TransferResultListener;

public class TransferOrderModel implements TransferParamsCallback {

    @Override
    public void onParamsPrepared(final SPDepositTransferWithdrawParams params,
                                 final TransferResultListener listener) {
        NetRequest transferNetRequest = new TransferConfirmRequest();
        transferNetRequest.addHeader("bindCardSource", CommonUtils.getBindCardSource("TRANSFER"));
        transferNetRequest.addParam("payeeLoginName", params.getPayeeLoginName());
        transferNetRequest.addParam("amount", params.getmAmount());
        // The agreement number falls back from params to the card's number, and then to an empty
        // string. The parameter is therefore never null, unlike in the deposit and pre-withdraw
        // requests, where an empty card value is sent as it is.
        transferNetRequest.addParam("agreementNo", TextUtils.isEmpty(params.getAgreementNo()) ? (TextUtils.isEmpty(params.getPayCard().agreementNo) ?
                "" : params.getPayCard().agreementNo): params.getAgreementNo());
        transferNetRequest.addParam("payPwd", params.getPayPwd());
        transferNetRequest.addParam("paymentType", params.getPaymentType());
        transferNetRequest.addParam("memo", params.getMemo());
        // The payment date from params is sent under the name arriveTimeType.
        transferNetRequest.addParam("arriveTimeType", params.getPaymentDate());
        // The payee's real name is sent only when name verification is turned on.
        if (params.isVerifyName()) {
            transferNetRequest.addParam("payeeTrueName", params.getPayeeName());
        }
        transferNetRequest.buildNetCall().enqueue(new NetCallback<SPTransConfirm3Resp>() {
            @Override
            public boolean onError(@NonNull NetError t, Object extraCallbackData) {
                // Global codes return false without calling the listener. Other failures go to
                // onTransferFailed and return true.
                boolean interrupted = NetErrorCodes.getGlobalCodes().contains(t.getCode());
                if (interrupted) {
                    return false;
                }
                listener.onTransferFailed(t);
                return true;
            }

            @Override
            public void onSuccess(@NonNull SPTransConfirm3Resp spTransConfirm3Resp, Object extraCallbackData) {
                listener.onTransferConfirmed(params, spTransConfirm3Resp);
            }
        });
    }
}
