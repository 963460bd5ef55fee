package com.velvilor.core.net.cache;

import androidx.annotation.NonNull;

import com.velvilor.core.net.NetCallback;

import app.net.NetError;

/**
 * A NetCallback whose answer comes from a cached reply instead of the server: onCacheSuccess
 * (by default the same as onSuccess) or onCacheFail (by default the same as onFail).
 */
public abstract class CacheCallback<T> extends NetCallback<T> {

    public void onCacheSuccess(@NonNull T response, Object extra) {
        onSuccess(response, extra);
    }

    public void onCacheFail(@NonNull NetError error, Object extra) {
        onFail(error, extra);
    }
}
