/*
 * Hands a transfer's params to a TransferOrderModel and relays the confirm response or the error
 * to the BindCardListener given at construction. The class is itself the transfer result listener,
 * so it sits between the model and the view. After onDestroy sets the view to null, results that
 * arrive later are dropped.
 */
package app.net;

import com.velvilor.wallet.charge_transfer_withdraw.bean.SPDepositTransferWithdrawParams;
import com.velvilor.wallet.charge_transfer_withdraw.model.TransferOrderModel;
import com.velvilor.wallet.charge_transfer_withdraw.response.SPTransConfirm3Resp;

/**
 * Confirms a transfer through TransferOrderModel.
 */
public class TransferCashierImpl implements TransferCashier, TransferResultListener {
    private BindCardListener view;
    private TransferParamsCallback model;

    public TransferCashierImpl(BindCardListener view) {
        this.view = view;
        this.model = new TransferOrderModel();
    }

    @Override
    public void confirmTransfer(SPDepositTransferWithdrawParams params) {
        // Passes itself as the listener, so the outcome comes back here before it reaches the
        // view.
        model.onParamsPrepared(params, this);
    }

    @Override
    public void onTransferConfirmed(SPDepositTransferWithdrawParams params, SPTransConfirm3Resp response) {
        if (view != null) {
            view.onTransferSuccess(params, response);
        }
    }

    @Override
    public void onTransferFailed(NetError error) {
        if (view != null) {
            view.onTransferError(error);
        }
    }

    @Override
    public void onDestroy() {
        view = null;
    }
}
