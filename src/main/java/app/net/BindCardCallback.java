package app.net;

import com.velvilor.wallet.bindcard.bean.BindCardResponse;
import com.velvilor.wallet.bizbase.response.SPHomeCztInfoResp;

/**
 * Screen side of the deposit, withdraw and transfer flows: home info, the pay-password check of
 * TransferWithdrawHelper.checkPayPwdSet, and the bind-card results. A screen overrides only the
 * steps its flow reaches.
 */
public interface BindCardCallback {

    void onHomeInfoLoaded(SPHomeCztInfoResp homeInfo);

    /**
     * Account info or its cert number is missing.
     */
    default void onInfoError() {
    }

    /**
     * The pay password is set ("Y").
     */
    default void onPwdSet() {
    }

    /**
     * The pay password is not set.
     */
    default void onSetPasswordRequired() {
    }

    /**
     * The bind-card flow returned a card; bindCardVerify is the flag the flow was started with.
     */
    default void onBindCardResult(BindCardResponse response, String bindCardVerify) {
    }

    /**
     * A card bound without verification was confirmed and the pay password set.
     */
    default void onBindCardVerified(Object data, BindCardResponse response, String payPwd) {
    }

    default void onVerifyCancelled() {
    }

    default void onBindCardStart() {
    }

    default void onBindCardFinish() {
    }

    default void onBindCardCancel() {
    }

    default void onBindCardFail() {
    }
}
