/*
 * Gets a withdraw confirm's outcome: the sent parameters with the SPWithdrawConfirmResp on
 * success, or a NetError on failure.
 */
package app.net;

import com.velvilor.wallet.charge_transfer_withdraw.bean.SPDepositTransferWithdrawParams;
import com.velvilor.wallet.charge_transfer_withdraw.response.SPWithdrawConfirmResp;

public interface CashierResultListener {

    void onWithdrawSuccess(SPDepositTransferWithdrawParams params, SPWithdrawConfirmResp resp);

    void onWithdrawError(NetError error);
}
