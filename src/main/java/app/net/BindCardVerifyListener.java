/*
 * Hears a bind verification succeed, with data and request id, or fail.
 */
package app.net;

import com.velvilor.wallet.bindcard.bean.BindCardResponse;

public interface BindCardVerifyListener {

    void onBindSuccess(Object data, BindCardResponse response, String requestId);

    void onBindFailed();
}
