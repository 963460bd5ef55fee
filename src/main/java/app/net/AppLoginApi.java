/*
 * Declares the login contract that the wallet side expects from the host app: login state, user
 * info, token exchange, third-party login and the callback it stores.
 */
package app.net;

import android.app.Activity;

import androidx.annotation.NonNull;

public interface AppLoginApi {
    /**
     * Intent action string that implementations can broadcast or listen for once a wallet login
     * succeeds.
     */
    String LOGIN_SUCCEED_ACTION = "BROADCAST_WALLET_LOGIN_SUCCEED";

    boolean isLogin();

    void logout();

    UserInfo getUserInfo();

    boolean isAppContainValidAuthInfo();

    /**
     * Both appId and authCode are marked non-null; the outcome is delivered through the listener
     * rather than a return value.
     */
    void exchangeTokenIfNecessaryWithListener(ThirdLoginListener thirdLoginListener, @NonNull String appId, @NonNull String authCode);

    boolean doAppLogin(@NonNull Activity activity, ThirdLoginListener thirdLoginListener);

    boolean isInThirdLoginProgress();

    void setAppLoginCallback(com.velvilor.wallet.api.WalletCallbacks.AppLoginCallback appLoginCallback);

    com.velvilor.wallet.api.WalletCallbacks.AppLoginCallback getAppLoginCallback();

    void preCheckWalletEntryAuthInfo(String appId, String targetAppId);

    void clearWalletAuthCallback();

    void cancelThirdLogin();

}
