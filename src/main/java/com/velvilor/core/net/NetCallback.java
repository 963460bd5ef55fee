package com.velvilor.core.net;

import androidx.annotation.NonNull;

import app.net.NetError;

/**
 * Result of one wallet request, delivered on the main thread: onStart, then onSuccess or the
 * failure, then onFinish. The extra is the request's tag.
 * <p>
 * Callers name the same steps in more than one way (onStart/onBefore, onFinish/onAfter,
 * onFail/onError/onFailure); each step reaches whichever of its names a subclass overrides. A
 * failure handler returns true when it has handled the error; false leaves it to the global
 * handling (see {@link NetCall}).
 */
public abstract class NetCallback<T> {

    public void onStart(Object extra) {
        onBefore(extra);
    }

    public void onBefore(Object extra) {
    }

    public void onFinish(Object extra) {
        onAfter(extra);
    }

    public void onAfter(Object extra) {
    }

    public void onSuccess(@NonNull T response, Object extra) {
    }

    public boolean onFail(@NonNull NetError error, Object extra) {
        return onError(error, extra);
    }

    public boolean onError(@NonNull NetError error, Object extra) {
        return onFailure(error, extra);
    }

    public boolean onFailure(@NonNull NetError error, Object extra) {
        return false;
    }
}
