/*
 * Two-hook callback: onSubmit hands over an SPDepositTransferWithdrawParams, and onDestroy takes
 * no arguments.
 */
package app.net;

import com.velvilor.wallet.charge_transfer_withdraw.bean.SPDepositTransferWithdrawParams;

public interface DepositTransferCallback {
    void onSubmit(SPDepositTransferWithdrawParams depositTransferDetail);

    /**
     * 退出函数
     */
    void onDestroy();
}
