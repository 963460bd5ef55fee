/*
 * Links a screen to BindCardModel: starting the flow passes the scene and verify flag on, and the
 * bound card comes back to the screen.
 */
package app.net;

import android.app.Activity;

import com.velvilor.wallet.bindcard.bean.BindCardResponse;
import com.velvilor.wallet.charge_transfer_withdraw.model.BindCardModel;

/**
 * Starts the bind-card flow through BindCardModel and hands the bound card to the screen.
 */
public class BindCardCashierImpl implements BindCardCashier, BindCardResultCallback {
    private BindCardCallback view;
    private BindCardHandler model;

    public BindCardCashierImpl(BindCardCallback view) {
        this.view = view;
        this.model = new BindCardModel();
    }

    @Override
    public void startBindCard(Activity activity, String bindCardScene, String bindCardVerify) {
        // Passes itself as the result callback, so the model's answer returns through
        // onBindResult.
        model.bindCard(activity, bindCardScene, bindCardVerify, this);
    }

    @Override
    public void onBindResult(BindCardResponse response, String bindCardVerify) {
        if (view != null) {
            view.onBindCardResult(response, bindCardVerify);
        }
    }

    @Override
    public void onDestroy() {
        // After this, results still arriving from the model stop at the null check in onBindResult
        // instead of reaching a gone screen.
        view = null;
    }
}
