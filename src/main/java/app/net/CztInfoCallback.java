/*
 * Hears account info arrive with its response, or fail with no detail.
 */
package app.net;

import com.velvilor.wallet.bizbase.response.SPHomeCztInfoResp;

public interface CztInfoCallback {

    void onCztInfoLoaded(SPHomeCztInfoResp resp);

    void onCztInfoError();
}
