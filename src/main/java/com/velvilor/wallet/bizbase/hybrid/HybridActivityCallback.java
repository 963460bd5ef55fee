/*
 * Receives third-party login outcomes (failure, cancellation, success) on behalf of one
 * SPHybridActivity; each callback passes itself and its argument to x.v under its own fixed index.
 */
package com.velvilor.wallet.bizbase.hybrid;

import com.security.inner.jffcjpl.x;

import app.net.UserInfo;
import app.net.NetError;
import app.net.ThirdLoginListener;

class HybridActivityCallback implements ThirdLoginListener {
    /**
     * Final and set only in the constructor, so each listener stays bound to the one activity it
     * was created for.
     */
    public final SPHybridActivity activity;

    public HybridActivityCallback(SPHybridActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoginFailed(NetError error) {
        x.v(288, this, error);
    }

    @Override
    public void onLoginCancel() {
        x.v(289, this);
    }

    @Override
    public void onLoginSucceed(UserInfo userInfo) {
        x.v(290, this, userInfo);
    }
}
