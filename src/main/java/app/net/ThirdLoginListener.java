package app.net;

/**
 * Hears how the exchange of the host's login for a wallet session goes. Start and cancel are
 * optional to hear.
 */
public interface ThirdLoginListener {

    default void onLoginStart() {
    }

    void onLoginFailed(NetError error);

    void onLoginSucceed(UserInfo userInfo);

    default void onLoginCancel() {
    }
}
