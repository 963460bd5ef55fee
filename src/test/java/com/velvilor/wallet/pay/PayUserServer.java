package com.velvilor.wallet.pay;

import android.view.View;

import com.umbrella.im.shangc.Launch;
import com.velvilor.wallet.bizbase.helper.WalletConfigHolder;

import org.robolectric.RuntimeEnvironment;

import app.net.WalletInitParams;
import stubs.walletserver.PayUserEndpoints;
import stubs.walletserver.WalletServer;

/**
 * Test support: one wallet server for the pay-user tests and the wallet pointed at it.
 */
public final class PayUserServer {

    private static WalletServer server;

    private PayUserServer() {
    }

    /** Starts the server once, points the wallet's setting at it and gives its fresh pay-user state. */
    public static PayUserEndpoints start() {
        if (server == null) {
            server = WalletServer.startForApp();
        }
        WalletConfigHolder.init(RuntimeEnvironment.getApplication(), new WalletInitParams().setServerUrl(server.url()));
        PayUserEndpoints state = server.area(PayUserEndpoints.class);
        PayUserEndpoints fresh = new PayUserEndpoints();
        state.orders.clear();
        state.requestNos.clear();
        state.balance = fresh.balance;
        state.payPwd = fresh.payPwd;
        state.wrongPwdCount = 0;
        state.frozen = false;
        return state;
    }

    public static WalletServer server() {
        return server;
    }

    /** Taps the keyboard keys showing these digits. */
    public static void type(View keyboard, String digits) {
        for (char c : digits.toCharArray()) {
            Launch.find(keyboard, String.valueOf(c)).performClick();
        }
    }
}
