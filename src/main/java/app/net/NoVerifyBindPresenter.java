/*
 * Presenter that hands a bind response to a BindCardVerifier and relays the outcome to the view:
 * success with data, response and request id, failure as a cancel.
 */
package app.net;

import android.app.Activity;

import com.velvilor.wallet.bindcard.bean.BindCardResponse;
import com.velvilor.wallet.charge_transfer_withdraw.model.BindCardVerifier;

/**
 * After a bind without verification: bioassay and pay-password setting through BindCardVerifier,
 * then the screen goes on with the new card.
 */
public class NoVerifyBindPresenter implements BindCardPresenterBase, BindCardVerifyListener {
    private BindCardCallback view;
    private BindCardVerification model;

    public NoVerifyBindPresenter(BindCardCallback view) {
        this.view = view;
        this.model = new BindCardVerifier();
    }

    @Override
    public void handleBindResult(Activity activity, BindCardResponse response) {
        // This presenter is the listener, so the verifier answers through onBindSuccess or
        // onBindFailed below.
        model.verifyBindCard(activity, response, this);
    }

    @Override
    public void onBindSuccess(Object data, BindCardResponse response, String requestId) {
        if (view != null) {
            view.onBindCardVerified(data, response, requestId);
        }
    }

    @Override
    public void onBindFailed() {
        if (view != null) {
            view.onVerifyCancelled();
        }
    }

    @Override
    public void onDestroy() {
        // Each callback checks for null, so a verifier result arriving after this is dropped
        // instead of reaching a closed screen.
        view = null;
    }
}
