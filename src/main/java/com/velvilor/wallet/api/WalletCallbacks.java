/*
 * Callback and provider interfaces that a host app implements or receives when it uses
 * WalletApiFacade. The host registers AppLoginCallback through initWallet, AppInfoProvider through
 * setHostInfoProvider and HostBridge through setHostBridge. ResponseCallback, BrowserCallback and
 * NetCallback are passed per call to the facade's page, browser and request methods. LoginCallback
 * runs the other way: the auth service hands one to doAppLogin, and the host reports its login
 * outcome through it.
 */
package com.velvilor.wallet.api;

import android.app.Activity;
import android.content.Context;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velvilor.core.net.SPINetResponse;

import java.util.Map;

import app.net.NetError;

/**
 * 回调方法接口类
 */
public class WalletCallbacks {

    /**
     * 宿主App提供的登录及用户信息回调
     */
    public interface AppLoginCallback {

        /**
         * SPAuthServiceImpl.doAppLogin returns this boolean as it is and listens on the given
         * callback for the outcome.
         */
        boolean doAppLogin(@NonNull Activity activity, LoginCallback callback);

        Object getAppExtraProperty(@NonNull String key);

        @Nullable
        String getAppUserId();

        @Nullable
        String getAppUserToken();
    }

    public interface LoginCallback {
        void onFailed(String msg);

        /**
         * Right after this, the auth service reads getAppUserId and getAppUserToken, so both must
         * already hold the new login or the exchange is skipped.
         */
        void onSucceed();
    }

    public interface ResponseCallback {
        void onResponse(int status, String msg, @Nullable Map<String, Object> extra);
    }

    public interface BrowserCallback {
        void onSuccess(String url, String param);

        void onFailure(String url, String param);
    }

    public interface NetCallback<T extends SPINetResponse> {
        void onStart();

        void onSuccess(@NonNull T response);

        void onFail(@NonNull NetError error);
    }


    public interface AppInfoProvider {

        String getAppName();

        String getAppKey();

        String getAppVersion();

        String getSource();

        String getChannelId();

        String getClientId();

        String getMerchantId();

        String getDeviceId();

        String getPhoneNumber();

    }


    public interface HostBridge {

        boolean openNativePage(Context context, String name);

        boolean shouldOverrideUrl(String url);

        boolean isDebugMode();

        boolean isLoggedIn();

        String getHostVersion();

        Object getExtraValue(String key);

        void handleMessage(Message message);
    }

}
