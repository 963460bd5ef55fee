/*
 * Defines an AuthBaseActivity subclass that ties a WalletCallbacks.LoginCallback, supplied through
 * setAuthRequest and held in one field, to the auth flow. It overrides creation, finish, activity
 * results and starting activities for a result. It takes the network outcome through
 * onRequestFailed with a NetError or onUserInfoLoaded with a UserInfo.
 */
package com.velvilor.wallet.bizbase.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.velvilor.wallet.api.WalletCallbacks;
import com.security.inner.jffcjpl.x;

import app.net.AuthBaseActivity;
import app.net.NetError;
import app.net.UserInfo;

// Method bodies run in the protected runtime (x) under fixed indices.
public class SPAuthBridgeActivity extends AuthBaseActivity {
    /**
     * The auth request code and a failure result code of -2. The -2 lies outside the platform's
     * RESULT_OK (-1) and RESULT_CANCELED (0).
     */
    private final static int REQUEST_CODE_AUTH = 1001;
    private final static int RESULT_FAILED = -2;
    private WalletCallbacks.LoginCallback authRequest;

    /**
     * The lint suppression silences the warning about locking screen orientation in code.
     */
    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        x.v(736, this, savedInstanceState);
    }

    private void initView() {
        x.v(728, this);
    }

    private void startAuth() {
        x.v(729, this);
    }

    private void cancelAuth() {
        x.v(730, this);
    }

    private boolean isAuthReady() {
        return x.z(731, this);
    }

    @Override
    public void onRequestFailed(NetError error) {
        x.v(734, this, error);
    }

    @Override
    public void onUserInfoLoaded(UserInfo userInfo) {
        x.v(735, this, userInfo);
    }

    public void setAuthRequest(WalletCallbacks.LoginCallback authRequest) {
        x.v(737, this, authRequest);
    }

    @Override
    public void finish() {
        x.v(732, this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        x.v(733, this, requestCode, resultCode, data);
    }

    /**
     * The platform's two-argument startActivityForResult calls this three-argument form with null
     * options, so starts made either way pass through this override.
     */
    @Override
    public void startActivityForResult(Intent intent, int requestCode, @Nullable Bundle options) {
        x.v(738, this, intent, requestCode, options);
    }
}
