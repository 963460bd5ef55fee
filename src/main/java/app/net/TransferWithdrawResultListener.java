/*
 * Receives the outcome of creating an order: the order response with its params, or a network
 * error.
 */
package app.net;

import com.velvilor.wallet.charge_transfer_withdraw.bean.SPDepositTransferWithdrawParams;
import com.velvilor.wallet.charge_transfer_withdraw.response.SPDepositOrderCreateResp;

public interface TransferWithdrawResultListener {

    void onOrderCreated(SPDepositTransferWithdrawParams params, SPDepositOrderCreateResp resp);

    void onError(NetError error);
}
