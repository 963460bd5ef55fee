/*
 * Gets a bind-card response together with its bindCardVerify value.
 */
package app.net;

import com.velvilor.wallet.bindcard.bean.BindCardResponse;

public interface BindCardResultCallback {

    void onBindResult(BindCardResponse response, String bindCardVerify);
}
