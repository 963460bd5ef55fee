/*
 * Receives a transfer's outcome: the submitted parameters with the confirm response on success, or
 * a NetError on failure.
 */
package app.net;

import com.velvilor.wallet.charge_transfer_withdraw.bean.SPDepositTransferWithdrawParams;
import com.velvilor.wallet.charge_transfer_withdraw.response.SPTransConfirm3Resp;

public interface TransferResultListener {

    void onTransferConfirmed(SPDepositTransferWithdrawParams params, SPTransConfirm3Resp response);

    void onTransferFailed(NetError error);
}
