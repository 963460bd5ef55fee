/*
 * Keeps the wallet session for the host's logged-in user. It turns the host's user id and token
 * into a session by a third-login request, stores it with UserInfoStore and ends it with a logout
 * request. getInstance makes a single instance, and its constructor restores a stored session only
 * if UserInfoStore still finds it valid. exchangeTokenIfNecessaryWithListener reuses a matching
 * session, or queues the listener and starts doExchangeToken; the result then reaches each queued
 * listener once through onAuthSucceed or onAuthFail. doAppLogin asks the host to log in first,
 * then feeds the host's credentials into that same exchange.
 */
package com.velvilor.wallet.auth;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.Keep;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

import com.velvilor.core.net.NetCall;
import com.velvilor.core.net.NetCallback;
import com.velvilor.core.net.SPINetRequest;
import com.velvilor.wallet.api.WalletCallbacks;
import com.velvilor.wallet.auth.net.request.ThirdLoginRequest;
import com.velvilor.wallet.auth.net.response.SPThirdLoginResp;
import com.velvilor.wallet.bizbase.other.DeviceInfo;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.net.AccountManager;
import app.net.AppContext;
import app.net.AppLoginApi;
import app.net.AssertUtil;
import app.net.AuthCallbackProxy;
import app.net.FeatureFlags;
import app.net.LogoutRequest;
import app.net.NetError;
import app.net.ObjectStore;
import app.net.SPLog;
import app.net.ThirdLoginListener;
import app.net.ThreadUtil;
import app.net.UserInfoStore;

@Keep
public class SPAuthServiceImpl implements AppLoginApi {

    private static final String KEY_APP_LOGIN_CALLBACK = "APP_LOGIN_CALLBACK";
    /**
     * Set by doAppLogin and cleared by clearWalletAuthCallback. The host's LoginCallback reads it
     * only when the host answers, so clearing it in between drops that notification.
     */
    private ThirdLoginListener mAuthCallbackProxy;
    private SPUserInfo mCurrentUserInfo;
    /**
     * Holds only the latest exchange call, so cancelThirdLogin reaches only the most recent
     * request; with none started, cancel does nothing.
     */
    private NetCall mThirdLoginNetCall;
    /**
     * True between the exchange request's onStart and onFinish callbacks.
     */
    private boolean mIsInThirdLoginProgress;
    /**
     * Listeners waiting for the running exchange, held weakly so a collected listener is skipped;
     * the list is emptied on each result.
     */
    private List<WeakReference<ThirdLoginListener>> mLoginListeners = new ArrayList<>();

    private static SPAuthServiceImpl sInstance;

    /** The one login service; created on first use, when the stored session is read. */
    public static synchronized SPAuthServiceImpl getInstance() {
        if (sInstance == null) {
            sInstance = new SPAuthServiceImpl();
        }
        return sInstance;
    }

    /**
     * A saved session that is no longer valid is also wiped from storage, so it is not loaded
     * again.
     */
    private SPAuthServiceImpl() {
        SPUserInfo temp = UserInfoStore.load();
        if (temp != null) {
            if (UserInfoStore.isValid(temp)) {
                mCurrentUserInfo = temp;
            } else {
                UserInfoStore.clear();
            }
        }
    }

    private void doExchangeToken(final String userToken, final String userId) {
        // An empty id or token fails at once with code 1002 through the queued listeners, and no
        // request is sent.
        if (TextUtils.isEmpty(userToken) || TextUtils.isEmpty(userId)) {
            onAuthFail(new NetError("1002", String.format("Invalid param, outToken:(%s), uhid:(%s)", userToken, userId)));
            return;
        }
        SPINetRequest request = new ThirdLoginRequest.Builder()
                .setOutToken(userToken)
                .setUhid(userId)
                .build();
        // The credentials go both into the builder and into headers; lxToken is the value
        // DeviceInfo holds for "extra_lianxin_token".
        request.addHeader("outToken", userToken);
        request.addHeader("uhId", userId);
        request.addParam("lxToken", DeviceInfo.getInstance().getValue("extra_lianxin_token"));
        mThirdLoginNetCall = request.buildNetCall();
        mThirdLoginNetCall.enqueue(new NetCallback<SPThirdLoginResp>() {
            @Override
            public boolean onFail(@NonNull NetError error, Object extra) {
                // A failed exchange drops the in-memory session and passes a copy of the error's
                // code and message on.
                mCurrentUserInfo = null;
                NetError netError = new NetError(error.getCode(), error.getMessage());
                onAuthFail(netError);
                return true;
            }

            @Override
            public void onFinish(Object extra) {
                super.onFinish(extra);
                mIsInThirdLoginProgress = false;
            }

            @Override
            public void onStart(Object extra) {
                super.onStart(extra);
                mIsInThirdLoginProgress = true;
            }

            @Override
            public void onSuccess(@NonNull SPThirdLoginResp response, Object extra) {
                // The session keeps the credentials that were sent and the current time. Login
                // name, member id and third token are set only when the response carries
                // resultObject; otherwise they stay null.
                SPUserInfo.Builder builder = new SPUserInfo.Builder()
                        .setOutToken(userToken)
                        .setUhid(userId)
                        .setTokenTimestamp(System.currentTimeMillis());
                if (response != null && response.resultObject != null) {
                    builder.setLoginName(response.resultObject.loginName)
                            .setMemberId(response.resultObject.memberId)
                            .setThirdToken(response.resultObject.thirdToken);
                }
                mCurrentUserInfo = builder.build();
                // Saved before any listener runs, so the stored session and the in-memory one
                // agree when listeners are told.
                UserInfoStore.save(mCurrentUserInfo);
                onAuthSucceed();
            }
        });
    }

    private boolean isCurrentUserValid(String userId, String userToken) {
        // Matches only if both host credentials equal the session's and UserInfoStore still judges
        // it valid; with no session the result is false.
        return mCurrentUserInfo != null
                && mCurrentUserInfo.getOutToken().equals(userToken)
                && mCurrentUserInfo.getUhid().equals(userId)
                && UserInfoStore.isValid(mCurrentUserInfo);
    }

    private void onAuthFail(NetError error) {
        // Works on a copy after emptying the list, so each queued listener hears once per result,
        // and any listener added during a callback waits for the next exchange.
        List<WeakReference<ThirdLoginListener>> listeners = new ArrayList<>(mLoginListeners);
        mLoginListeners.clear();
        for (WeakReference<ThirdLoginListener> callbackRef : listeners) {
            ThirdLoginListener callback = callbackRef.get();
            if (callback != null) {
                callback.onLoginFailed(error);
            }
        }
    }

    private void onAuthSucceed() {
        // tells the wallet's screens (e.g. the home) that a wallet session now exists
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(AppContext.getInstance().getContext())
                .sendBroadcast(new android.content.Intent(LOGIN_SUCCEED_ACTION));
        // Same copy-and-clear as onAuthFail; each live listener receives the new session object.
        List<WeakReference<ThirdLoginListener>> listeners = new ArrayList<>(mLoginListeners);
        mLoginListeners.clear();
        for (WeakReference<ThirdLoginListener> callbackRef : listeners) {
            ThirdLoginListener callback = callbackRef.get();
            if (callback != null) {
                callback.onLoginSucceed(mCurrentUserInfo);
            }
        }
    }

    @Override
    public void cancelThirdLogin() {
        if (mThirdLoginNetCall != null) {
            mThirdLoginNetCall.cancel();
        }
    }

    @Override
    public void clearWalletAuthCallback() {
        mAuthCallbackProxy = null;
    }

    @Override
    public boolean doAppLogin(@NonNull Activity activity, final ThirdLoginListener proxy) {
        // Wraps the listener with the activity in an AuthCallbackProxy; a null listener leaves no
        // proxy, so later results reach no one.
        mAuthCallbackProxy = proxy == null ? null : new AuthCallbackProxy(activity, proxy);
        WalletCallbacks.AppLoginCallback appLoginCallback = (WalletCallbacks.AppLoginCallback) ObjectStore.get(KEY_APP_LOGIN_CALLBACK);
        AssertUtil.check("Why call 'doAppLogin' but callback is null?", appLoginCallback != null);
        SPLog.logFormatWithStack("AUTH", String.format("appLogin callback is null?: %b", appLoginCallback == null));
        // Returns false without calling the host when no login callback is stored; otherwise the
        // host's answer is returned.
        return appLoginCallback != null && appLoginCallback.doAppLogin(activity, new WalletCallbacks.LoginCallback() {
            @Override
            public void onFailed(String message) {
                SPLog.logWarnFormat("AUTH", message);
                if (mAuthCallbackProxy != null) {
                    // A failure reported by the host reaches the listener as code 2001 with the
                    // host's message.
                    mAuthCallbackProxy.onLoginFailed(new NetError("2001", message));
                }
            }

            @Override
            public void onSucceed() {
                // Reads the credentials again from the host after its login. Empty values stop
                // here with a toast and a warning, and the listener gets neither success nor
                // failure.
                final String userToken = AccountManager.getInstance().getAuthService().getAppLoginCallback().getAppUserToken();
                final String userId = AccountManager.getInstance().getAuthService().getAppLoginCallback().getAppUserId();
                if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(userToken)) {
                    Toast.makeText(AppContext.getInstance().getContext(),
                            "App登录成功，但钱包SDK获取用户信息为空。请检查并接入 SPWalletApi.initWallet(...)", Toast.LENGTH_SHORT).show();
                    // the token itself is masked so it never reaches the log
                    SPLog.logWarnFormat("AUTH", String.format(Locale.CHINA, "App call loginSucceed, but userId(%s) or userToken(%s) is empty! Please refer to integration doc about SPWalletApi.initWallet(...)", userId, TextUtils.isEmpty(userToken) ? userToken : "***"));
                } else {
                    exchangeTokenIfNecessaryWithListener(mAuthCallbackProxy, userToken, userId);
                }
            }
        });
    }

    @MainThread
    @Override
    public void exchangeTokenIfNecessaryWithListener(ThirdLoginListener listener, @NonNull String userToken, @NonNull String userId) {
        // The listener list and session fields have no locking, and this method requires the main
        // thread.
        AssertUtil.check("Please invoke from main thread!", ThreadUtil.isMainThread());
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(userToken)) {
            // If execution continues past this check and the values do not match the current
            // session, doExchangeToken rejects them with code 1002.
            AssertUtil.check("exchangeToken: uhid & userToken should't be null", false);
        }
        if (listener != null) {
            // onLoginStart fires before either branch, even when an existing session answers at
            // once.
            listener.onLoginStart();
        }
        // Example: token T for user U with a valid stored session for U and T succeeds here with
        // no request; the same U with a new token T2 ends the old session and starts an exchange.
        if (isCurrentUserValid(userId, userToken)) {
            if (listener != null) {
                listener.onLoginSucceed(mCurrentUserInfo);
            }
        } else {
            if (isLogin()) {
                // A different user or token ends the current session first, which also sends a
                // logout request.
                logout();
            }
            if (listener != null) {
                boolean isListenerExists = false;
                // Duplicates are found by identity, so a listener queued by two calls is told only
                // once.
                for (WeakReference<ThirdLoginListener> callbackRef : mLoginListeners) {
                    if (callbackRef.get() == listener) {
                        isListenerExists = true;
                        break;
                    }
                }
                if (!isListenerExists) {
                    mLoginListeners.add(new WeakReference<>(listener));
                }
            }
            // The exchange runs even when listener is null, and each call starts a new request.
            doExchangeToken(userToken, userId);
        }
    }

    @Override
    public WalletCallbacks.AppLoginCallback getAppLoginCallback() {
        WalletCallbacks.AppLoginCallback callback = (WalletCallbacks.AppLoginCallback) ObjectStore.get(KEY_APP_LOGIN_CALLBACK);
        // With no host callback stored and the feature flag on, this returns a dynamic proxy whose
        // every method only logs its name and returns null, so the id and token read as empty.
        // doAppLogin reads ObjectStore directly and never gets this proxy.
        if (callback == null && FeatureFlags.isProxyEnabled()) {
            callback = (WalletCallbacks.AppLoginCallback) Proxy.newProxyInstance(WalletCallbacks.AppLoginCallback.class.getClassLoader(), new Class[]{WalletCallbacks.AppLoginCallback.class}, new InvocationHandler() {
                @Override
                public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                    SPLog.logWarnFormat("AUTH", "SPWalletInterface.SPIAppAuthCallback proxy called: " + method.getName());
                    return null;
                }
            });
        }
        return callback;
    }

    @Override
    public boolean isAppContainValidAuthInfo() {
        // True only when the callback gives both a non-empty id and a non-empty token, which the
        // logging proxy never does.
        WalletCallbacks.AppLoginCallback sdkAppUserInfoCallback = AccountManager.getInstance().getAuthService().getAppLoginCallback();
        return sdkAppUserInfoCallback != null
                && !TextUtils.isEmpty(sdkAppUserInfoCallback.getAppUserId())
                && !TextUtils.isEmpty(sdkAppUserInfoCallback.getAppUserToken());
    }

    @Override
    public boolean isInThirdLoginProgress() {
        return mIsInThirdLoginProgress;
    }

    @Override
    public boolean isLogin() {
        return mCurrentUserInfo != null;
    }

    @Override
    public void logout() {
        // The credentials are taken before storage is cleared because the logout request still
        // needs them as headers. The request is sent with no callback, so its outcome is ignored,
        // and the in-memory session is dropped right away.
        if (isLogin()) {
            final String outToken = mCurrentUserInfo.getOutToken();
            final String thirdToken = mCurrentUserInfo.getThirdToken();
            final String uhid = mCurrentUserInfo.getUhid();
            UserInfoStore.clear();
            final SPINetRequest request = new LogoutRequest();
            request.addHeader("outToken", outToken);
            request.addHeader("app_access_token", thirdToken);
            request.addHeader("uhId", uhid);
            NetCall logoutCall = request.buildNetCall();
            logoutCall.enqueue(null);
            mCurrentUserInfo = null;
        }
    }

    @Override
    public void preCheckWalletEntryAuthInfo(String userId, String userToken) {
        // Ends the session when the entry credentials are missing or belong to another user or
        // token; a matching session is kept.
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(userToken) || !isCurrentUserValid(userId, userToken)) {
            if (isLogin()) {
                logout();
            }
        }
    }

    @Override
    public void setAppLoginCallback(WalletCallbacks.AppLoginCallback loginCallback) {
        // Null is ignored, so a stored callback cannot be removed through this method.
        if (loginCallback != null) {
            ObjectStore.put(KEY_APP_LOGIN_CALLBACK, loginCallback);
        }
    }

    @Override
    public SPUserInfo getUserInfo() {
        if (isLogin()) {
            AssertUtil.check("Login, but userInfo is null", mCurrentUserInfo != null);
        }
        // Null when no session exists.
        return mCurrentUserInfo;
    }
}
