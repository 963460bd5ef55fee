/*
 * Presenter that links a payment view to a DepositOrderModel for deposit, transfer and withdraw
 * orders. submit shows progress and passes the params to the model, with this presenter as the
 * listener. The model then calls back onOrderCreated or onError, which forward the result to the
 * view and dismiss progress. onDestroy clears the view, so later results are ignored.
 */
package app.net;

import com.velvilor.wallet.charge_transfer_withdraw.bean.SPDepositTransferWithdrawParams;
import com.velvilor.wallet.charge_transfer_withdraw.response.SPDepositOrderCreateResp;

public class DepositTransferWithdrawPresenter implements DepositCashier, TransferWithdrawResultListener {
    private PayErrorListener view;
    private TransferWithdrawCallback model;

    public DepositTransferWithdrawPresenter(PayErrorListener payErrorListener) {
        this.view = payErrorListener;
        this.model = new com.velvilor.wallet.charge_transfer_withdraw.model.DepositOrderModel();
    }

    @Override
    public void submit(SPDepositTransferWithdrawParams sPDepositTransferWithdrawParams) {
        PayErrorListener payErrorListener = this.view;
        // The view is null after onDestroy, so the progress call is skipped then.
        if (payErrorListener != null) {
            payErrorListener.showProgress();
        }
        // The model is called even without a view, so an order is still submitted after onDestroy;
        // only the UI updates are dropped.
        this.model.submit(sPDepositTransferWithdrawParams, this);
    }

    @Override
    public void onOrderCreated(SPDepositTransferWithdrawParams sPDepositTransferWithdrawParams, SPDepositOrderCreateResp sPDepositOrderCreateResp) {
        PayErrorListener payErrorListener = this.view;
        if (payErrorListener != null) {
            payErrorListener.onOrderCreated(sPDepositTransferWithdrawParams, sPDepositOrderCreateResp);
            this.view.dismissProgress();
        }
    }

    @Override
    public void onError(NetError netError) {
        PayErrorListener payErrorListener = this.view;
        if (payErrorListener != null) {
            payErrorListener.onError(netError);
            this.view.dismissProgress();
        }
    }

    /**
     * The model is left untouched, so a request in flight may still finish; its callbacks find no
     * view.
     */
    @Override
    public void onDestroy() {
        this.view = null;
    }
}
