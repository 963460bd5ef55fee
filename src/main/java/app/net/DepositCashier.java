/*
 * Takes SPDepositTransferWithdrawParams to submit, with an onDestroy call for teardown.
 */
package app.net;

import com.velvilor.wallet.charge_transfer_withdraw.bean.SPDepositTransferWithdrawParams;

public interface DepositCashier {

    void submit(SPDepositTransferWithdrawParams params);

    void onDestroy();
}
