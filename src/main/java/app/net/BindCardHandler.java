/*
 * Starts binding a card for a scene, answering through BindCardResultCallback.
 */
package app.net;

import android.app.Activity;

public interface BindCardHandler {

    void bindCard(Activity activity, String bindCardScene, String bindCardVerify, BindCardResultCallback callback);
}
