/*
 * Sets up shared services when the process starts. The instance is stored first, then the
 * messaging database and server URL helper, then the app context, activity-stack tracking and the
 * wallet, which gets the package name, a server URL from a system property and WalletHostLogin.
 */
package com.umbrella.im.shangc;

import android.app.Application;

/**
 * The app's Application: starts what every screen relies on.
 */
public class App extends Application {

    /**
     * Set once in onCreate; instance() returns null before that.
     */
    private static App sInstance;

    public static App instance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        // start: messaging
        com.umbrella.im.db.DBClient.getInstance().init(this);
        com.umbrella.im.shangc.util.UrlHelper.init(this, new app.net.ServerUrlUpdater());

        // start: wallet-base
        app.net.AppContext.getInstance().init(this);
        com.velvilor.wallet.auth.manager.ActivityStackManager.getInstance().register();
        // System.getProperty returns null when wallet.server.url is unset, so the wallet is then
        // given a null server URL.
        com.velvilor.wallet.api.WalletApiFacade.initWallet(this, new app.net.WalletInitParams()
                .setAppId(getPackageName())
                .setServerUrl(System.getProperty("wallet.server.url")), new WalletHostLogin());

        // start: wallet-widgets

        // start: other areas
    }
}
