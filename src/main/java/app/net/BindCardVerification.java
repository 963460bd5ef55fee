/*
 * Verifies a bind-card response on an activity, answering a BindCardVerifyListener.
 */
package app.net;

import android.app.Activity;

import com.velvilor.wallet.bindcard.bean.BindCardResponse;

public interface BindCardVerification {

    void verifyBindCard(Activity activity, BindCardResponse response, BindCardVerifyListener listener);
}
