/*
 * Sends withdraw-confirm params to a WithdrawConfirmModel and passes its success or failure on to
 * the view until onDestroy detaches it.
 */
package app.net;

import com.velvilor.wallet.charge_transfer_withdraw.bean.SPDepositTransferWithdrawParams;
import com.velvilor.wallet.charge_transfer_withdraw.model.WithdrawConfirmModel;
import com.velvilor.wallet.charge_transfer_withdraw.response.SPWithdrawConfirmResp;

/**
 * Confirms a pre-withdraw (its id and the pay password) through WithdrawConfirmModel.
 */
public class PreWithdrawPresenter implements PresenterBase, WithdrawConfirmCallback {
    private CashierResultListener view;
    private WithdrawConfirmLoader model;

    public PreWithdrawPresenter(CashierResultListener view) {
        this.view = view;
        this.model = new WithdrawConfirmModel();
    }

    @Override
    public void submit(SPDepositTransferWithdrawParams params) {
        // The presenter registers itself as the callback, so the answer returns through the two
        // methods below.
        model.requestWithdrawConfirm(params, this);
    }

    @Override
    public void onWithdrawConfirmSuccess(SPDepositTransferWithdrawParams params, SPWithdrawConfirmResp resp) {
        if (view != null) {
            view.onWithdrawSuccess(params, resp);
        }
    }

    @Override
    public void onWithdrawConfirmFailure(NetError error) {
        if (view != null) {
            view.onWithdrawError(error);
        }
    }

    @Override
    public void onDestroy() {
        // After this, the result of a request still running is dropped, because both callbacks
        // test the view for null.
        view = null;
    }
}
