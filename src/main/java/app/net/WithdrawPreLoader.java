/*
 * Sends the pre-withdraw request for the given params and reports to a WithdrawCallback.
 */
package app.net;

import com.velvilor.wallet.charge_transfer_withdraw.bean.SPDepositTransferWithdrawParams;

public interface WithdrawPreLoader {

    void requestPreWithdraw(SPDepositTransferWithdrawParams params, WithdrawCallback callback);
}
