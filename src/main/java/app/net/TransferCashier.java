/*
 * Contract for confirming a transfer from its prepared params, with a teardown call.
 */
package app.net;

import com.velvilor.wallet.charge_transfer_withdraw.bean.SPDepositTransferWithdrawParams;

public interface TransferCashier {

    void confirmTransfer(SPDepositTransferWithdrawParams params);

    void onDestroy();
}
