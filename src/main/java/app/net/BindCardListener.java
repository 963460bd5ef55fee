/*
 * Gets a transfer confirm's outcome: the sent parameters with the SPTransConfirm3Resp on success,
 * or a NetError on failure.
 */
package app.net;

import com.velvilor.wallet.charge_transfer_withdraw.bean.SPDepositTransferWithdrawParams;
import com.velvilor.wallet.charge_transfer_withdraw.response.SPTransConfirm3Resp;

/**
 * Screen side of the transfer confirm.
 */
public interface BindCardListener {

    void onTransferSuccess(SPDepositTransferWithdrawParams params, SPTransConfirm3Resp resp);

    void onTransferError(NetError error);
}
