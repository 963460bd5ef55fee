/*
 * Submit step that takes the transfer-withdraw parameters together with the result listener passed
 * alongside them.
 */
package app.net;

import com.velvilor.wallet.charge_transfer_withdraw.bean.SPDepositTransferWithdrawParams;

public interface TransferWithdrawCallback {

    void submit(SPDepositTransferWithdrawParams spDepositTransferWithdrawParams, TransferWithdrawResultListener transferWithdrawResultListener);
}
