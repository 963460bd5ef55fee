/*
 * Forwards a submitted withdraw to a WithdrawPreModel and relays the pre-withdraw success or
 * failure to the WithdrawCallback given at construction. The class is itself a WithdrawCallback,
 * so it sits between the model and the view. After onDestroy clears the view, later results are
 * dropped.
 */
package app.net;

import com.velvilor.wallet.charge_transfer_withdraw.bean.SPDepositTransferWithdrawParams;
import com.velvilor.wallet.charge_transfer_withdraw.model.WithdrawPreModel;
import com.velvilor.wallet.charge_transfer_withdraw.response.SPPreWithdrawResp;

/**
 * Sends the pre-withdraw (amount and card) through WithdrawPreModel.
 */
public class WithdrawRequester implements DepositTransferCallback, WithdrawCallback {
    private WithdrawCallback view;
    private WithdrawPreLoader model;

    public WithdrawRequester(WithdrawCallback view) {
        this.view = view;
        this.model = new WithdrawPreModel();
    }

    @Override
    public void onSubmit(SPDepositTransferWithdrawParams params) {
        // Passes itself as the callback, so results return here first.
        model.requestPreWithdraw(params, this);
    }

    @Override
    public void onPreWithdrawSuccess(SPDepositTransferWithdrawParams params, SPPreWithdrawResp resp) {
        if (view != null) {
            view.onPreWithdrawSuccess(params, resp);
        }
    }

    @Override
    public void onPreWithdrawFailure(NetError error) {
        if (view != null) {
            view.onPreWithdrawFailure(error);
        }
    }

    @Override
    public void onDestroy() {
        view = null;
    }
}
