package app.net;

import com.velvilor.wallet.charge_transfer_withdraw.bean.SPDepositTransferWithdrawParams;
import com.velvilor.wallet.charge_transfer_withdraw.response.SPDepositOrderCreateResp;

/**
 * Screen side of the deposit order. Activities answer the progress calls with their own
 * showProgress/dismissProgress.
 */
public interface PayErrorListener {

    default void showProgress() {
    }

    default void dismissProgress() {
    }

    void onOrderCreated(SPDepositTransferWithdrawParams params, SPDepositOrderCreateResp resp);

    void onError(NetError error);
}
