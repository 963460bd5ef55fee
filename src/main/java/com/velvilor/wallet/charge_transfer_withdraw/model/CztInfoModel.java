/*
 * Loads wallet account and payment-tool info for a deposit, withdraw or transfer action and passes
 * it to a CztInfoCallback. The action type picks the bizCode sent with the request, and a failed
 * request calls onCztInfoError.
 */
package com.velvilor.wallet.charge_transfer_withdraw.model;

import androidx.annotation.NonNull;

import com.velvilor.core.net.NetCallback;
import com.velvilor.wallet.bizbase.net.NetRequest;
import com.velvilor.wallet.bizbase.response.SPHomeCztInfoResp;
import com.velvilor.wallet.home.bean.SPActionType;

import app.net.CztInfoCallback;
import app.net.CztInfoLoader;
import app.net.CztInfoRequest;
import app.net.NetError;

public class CztInfoModel implements CztInfoLoader {
    @Override
    public void loadCztInfo(String actionType, final CztInfoCallback callback) {
        // Action types other than the three below keep DEFAULT_PAY. A null actionType does too,
        // since equals is called on the constant's side.
        String bizCode = "DEFAULT_PAY";
        if (SPActionType.DEPOSIT.getAction().equals(actionType)) {
            bizCode = "deposit";
        } else if (SPActionType.WITHDRAW.getAction().equals(actionType)) {
            bizCode = "withdraw";
        } else if (SPActionType.TRANSFER.getAction().equals(actionType)) {
            bizCode = "transfer";
        }
        NetRequest cztInfoNetRequest = new CztInfoRequest();
        // Fixed parameters: payment tools are always requested, and the merchant number is the
        // constant 10000.
        cztInfoNetRequest.addParam("isNeedPaymentTool", "Y");
        cztInfoNetRequest.addParam("bizCode", bizCode);
        cztInfoNetRequest.addParam("merchantNo", "10000");
        cztInfoNetRequest.buildNetCall().enqueue(new NetCallback<SPHomeCztInfoResp>() {
            @Override
            public boolean onError(@NonNull NetError netError, Object data) {
                callback.onCztInfoError();
                // Unlike the order models, every error reaches the callback, global codes
                // included.
                return false;
            }

            @Override
            public void onSuccess(@NonNull SPHomeCztInfoResp spHomeCztInfoResp, Object data) {
                // A reply without resultObject or paymentTool reaches neither callback, so the
                // caller gets no answer for it.
                if (spHomeCztInfoResp.resultObject != null && spHomeCztInfoResp.resultObject.paymentTool != null) {
                    callback.onCztInfoLoaded(spHomeCztInfoResp);
                }
            }
        });
    }
}
