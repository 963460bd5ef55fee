/*
 * Sends a withdraw confirm for the given params and reports to the callback.
 */
package app.net;

import com.velvilor.wallet.charge_transfer_withdraw.bean.SPDepositTransferWithdrawParams;

public interface WithdrawConfirmLoader {

    void requestWithdrawConfirm(SPDepositTransferWithdrawParams params, WithdrawConfirmCallback callback);
}
