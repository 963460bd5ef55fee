/*
 * Receives the outcome of the withdraw confirm step: the confirm response with the params sent, or
 * a network error.
 */
package app.net;

import com.velvilor.wallet.charge_transfer_withdraw.bean.SPDepositTransferWithdrawParams;
import com.velvilor.wallet.charge_transfer_withdraw.response.SPWithdrawConfirmResp;

public interface WithdrawConfirmCallback {

    void onWithdrawConfirmSuccess(SPDepositTransferWithdrawParams params, SPWithdrawConfirmResp resp);

    void onWithdrawConfirmFailure(NetError error);
}
