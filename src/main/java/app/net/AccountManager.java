/*
 * Single shared instance that returns the wallet's login service, fetched from
 * SPAuthServiceImpl.getInstance() on each call rather than stored here.
 */
package app.net;

import com.velvilor.wallet.auth.SPAuthServiceImpl;

/**
 * Hands out the wallet's one login service.
 */
public class AccountManager {

    private static final AccountManager INSTANCE = new AccountManager();

    private AccountManager() {
    }

    public static AccountManager getInstance() {
        return INSTANCE;
    }

    public AppLoginApi getAuthService() {
        return SPAuthServiceImpl.getInstance();
    }
}
