/*
 * Contract to start the bind-card flow and to be told of destruction.
 */
package app.net;

import android.app.Activity;

public interface BindCardCashier {

    void startBindCard(Activity activity, String bindCardScene, String bindCardVerify);

    void onDestroy();
}
