package com.umbrella.im.shangc;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.umbrella.im.xxcore.util.UserCache;
import com.velvilor.wallet.api.WalletCallbacks;

/**
 * The app's side of the wallet login: the wallet logs in as the app's signed-in user (its user id
 * and access token).
 */
public class WalletHostLogin implements WalletCallbacks.AppLoginCallback {

    /** Succeeds at once for a signed-in user; without one the wallet hears that nobody is signed in. */
    @Override
    public boolean doAppLogin(@NonNull Activity activity, WalletCallbacks.LoginCallback callback) {
        if (TextUtils.isEmpty(getAppUserToken())) {
            callback.onFailed("请先登录");
            return false;
        }
        callback.onSucceed();
        return true;
    }

    @Override
    public Object getAppExtraProperty(@NonNull String key) {
        return null;
    }

    @Nullable
    @Override
    public String getAppUserId() {
        return UserCache.getInstance().getUser().getId();
    }

    @Nullable
    @Override
    public String getAppUserToken() {
        return UserCache.getInstance().getUser().getAccessToken();
    }
}
