// Stand-in for the Ehking wallet SDK entry (com.ehking.sdk.wepay.interfaces.WalletPay): it passes every check it is asked for at once.
package com.ehking.sdk.wepay.interfaces;

import android.app.Activity;

import com.ehking.sdk.wepay.net.bean.Status;

public class WalletPay {

    private static final WalletPay INSTANCE = new WalletPay();

    private WalletPayCallback callback;

    public static WalletPay getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity) {
    }

    public void setWalletPayCallback(WalletPayCallback callback) {
        this.callback = callback;
    }

    public void evoke(String merchantId, String walletId, String token, String authType) {
        if (callback != null) {
            callback.callback(authType, Status.SUCCESS.name(), "");
        }
    }

    public void releaseActivity() {
    }

    public interface WalletPayCallback {
        void callback(String authType, String status, String message);
    }
}
