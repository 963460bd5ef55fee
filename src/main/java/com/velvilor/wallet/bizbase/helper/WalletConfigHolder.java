/*
 * Holds the wallet's init state in statics. init hands the context to AppContext, keeps the params
 * and raises the flag. Before init, getInitParams is null, and NetRequest.getServerUrl then uses
 * its other host.
 */
package com.velvilor.wallet.bizbase.helper;

import android.content.Context;

import com.velvilor.wallet.api.WalletCallbacks;

import app.net.AccountManager;
import app.net.AppContext;
import app.net.WalletInitParams;

/**
 * The wallet's configuration from initWallet.
 */
public final class WalletConfigHolder {

    /**
     * Public and writable, so the flag that isInitialized reports can change without init running.
     */
    public static boolean initialized;
    private static WalletInitParams sInitParams;

    private WalletConfigHolder() {
    }

    public static void init(Context context, WalletInitParams params) {
        AppContext.getInstance().init(context);
        sInitParams = params;
        // The flag is raised only after the context and params are stored.
        initialized = true;
    }

    public static WalletInitParams getInitParams() {
        return sInitParams;
    }

    public static WalletCallbacks.AppLoginCallback getAppLoginCallback() {
        return AccountManager.getInstance().getAuthService().getAppLoginCallback();
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
