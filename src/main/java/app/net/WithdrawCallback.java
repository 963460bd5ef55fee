/*
 * Result callback for a pre-withdraw call: success receives the request params and the
 * SPPreWithdrawResp, and failure receives a NetError.
 */
package app.net;

import com.velvilor.wallet.charge_transfer_withdraw.bean.SPDepositTransferWithdrawParams;
import com.velvilor.wallet.charge_transfer_withdraw.response.SPPreWithdrawResp;

public interface WithdrawCallback {
    void onPreWithdrawSuccess(SPDepositTransferWithdrawParams params, SPPreWithdrawResp resp);
    void onPreWithdrawFailure(NetError error);
}
