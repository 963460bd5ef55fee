/*
 * Confirms a withdrawal by sending the preWithdrawId and pay password held in params, then reports
 * the response or the failure to a WithdrawConfirmCallback. Together with WithdrawPreModel it
 * makes up the two withdraw requests here: the pre request carries the amount and agreement, and
 * this one only the id and the password.
 */
package com.velvilor.wallet.charge_transfer_withdraw.model;

import androidx.annotation.NonNull;

import com.velvilor.core.net.NetCallback;
import com.velvilor.wallet.bizbase.net.NetErrorCodes;
import com.velvilor.wallet.bizbase.net.NetRequest;
import com.velvilor.wallet.charge_transfer_withdraw.bean.SPDepositTransferWithdrawParams;
import com.velvilor.wallet.charge_transfer_withdraw.response.SPWithdrawConfirmResp;
import com.velvilor.wallet.framework.utils.CommonUtils;

import app.net.NetError;
import app.net.WithdrawConfirmCallback;
import app.net.WithdrawConfirmLoader;
import app.net.WithdrawConfirmRequest;

public class WithdrawConfirmModel implements WithdrawConfirmLoader {
    @Override
    public void requestWithdrawConfirm(final SPDepositTransferWithdrawParams params,
                                       final WithdrawConfirmCallback callback) {
        NetRequest withdrawNetRequest = new WithdrawConfirmRequest();
        // The header uses the WITHDRAW source, built by the same helper the deposit and transfer
        // requests use.
        withdrawNetRequest.addHeader("bindCardSource", CommonUtils.getBindCardSource("WITHDRAW"));
        withdrawNetRequest.addParam("preWithdrawId", params.getPreWithdrawId());
        withdrawNetRequest.addParam("payPwd", params.getPayPwd());
        withdrawNetRequest.buildNetCall().enqueue(new NetCallback<SPWithdrawConfirmResp>() {
            @Override
            public boolean onError(@NonNull NetError netError, Object data) {
                // Global codes return false without a callback. All others reach
                // onWithdrawConfirmFailure and return true.
                boolean interrupted = NetErrorCodes.getGlobalCodes().contains(netError.getCode());
                if (interrupted) {
                    return false;
                }
                callback.onWithdrawConfirmFailure(netError);
                return true;
            }

            @Override
            public void onSuccess(@NonNull SPWithdrawConfirmResp spWithdrawConfirmResp, Object data) {
                // The params go back together with the response, so the caller gets both in one
                // call.
                callback.onWithdrawConfirmSuccess(params, spWithdrawConfirmResp);
            }
        });
    }
}
