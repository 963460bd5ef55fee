package app.net;

/**
 * Whether a user is logged in to the wallet.
 */
public class AccountState {
    public static boolean isLoggedIn() {
        AppLoginApi api = AccountManager.getInstance().getAuthService();
        return api != null && api.isLogin();
    }
}
