/*
 * Receives a prepared SPDepositTransferWithdrawParams together with the TransferResultListener
 * passed along with it.
 */
package app.net;

import com.velvilor.wallet.charge_transfer_withdraw.bean.SPDepositTransferWithdrawParams;

public interface TransferParamsCallback {

    void onParamsPrepared(SPDepositTransferWithdrawParams params, TransferResultListener listener);
}
