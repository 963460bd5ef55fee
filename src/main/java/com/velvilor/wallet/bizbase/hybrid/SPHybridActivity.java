/*
 * An Android activity, built on BaseActivity, that hosts a hybrid page described by a title and a
 * URL. It keeps a HybridPresenter, a HybridWebClient and a WalletCallbacks.BrowserCallback as
 * public fields that its lifecycle, result, permission, key and back handlers share. Login results
 * reach it through onSuccess and onError. Every method body hands the activity and its arguments
 * to x under a fixed index. The static createIntent and start are the entry points for opening it
 * with a request code.
 */
package com.velvilor.wallet.bizbase.hybrid;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.annotation.NonNull;

import com.velvilor.wallet.api.SPBrowserParams;
import com.velvilor.wallet.api.WalletCallbacks;
import com.security.inner.jffcjpl.x;

import app.net.HybridPresenter;
import app.net.BaseActivity;
import app.net.UserInfo;
import app.net.NetError;

public class SPHybridActivity extends BaseActivity {

    /**
     * Intent-extra key names; whoever fills the intent and whoever reads it must use these exact
     * strings, so KEY_PARAMS matches the literal "parms" and nothing else.
     */
    public static final String KEY_TITLE = "title";
    public static final String KEY_URL = "url";
    public static final String KEY_PARAMS = "parms";
    /**
     * One of three FROM_TYPE_ markers, along with BANKCARD and REAL_NAME below; each value is
     * identical to its constant's name.
     */
    public static final String FROM_TYPE_AUTOSIGN = "FROM_TYPE_AUTOSIGN";

    public static final String FROM_TYPE_BANKCARD = "FROM_TYPE_BANKCARD";

    /**
     * Public mutable state shared across the lifecycle methods, so any class in the package can
     * read or replace it between calls.
     */
    public HybridPresenter presenter;
    public String title, url;
    public static final String FROM_TYPE_REAL_NAME = "FROM_TYPE_REAL_NAME";
    public WalletCallbacks.BrowserCallback callback;

    private void initBrowserParams(SPBrowserParams params, Bundle bundle) {
        x.v(297, this, params, bundle);
    }

    private void setupViews() {
        x.v(298, this);
    }

    @NonNull
    public static Intent createIntent(int requestCode) {
        return (Intent) x.l(299, requestCode);
    }

    /**
     * Takes the launching activity, a request code for onActivityResult matching, and a tab id.
     */
    public static void start(@NonNull Activity activity, int requestCode, int tabId) {
        x.v(300, activity, requestCode, tabId);
    }

    public void initData() {
        x.v(301, this);
    }

    /**
     * Receives results of activities started with a request code; the code supplied to start or
     * createIntent is what comes back here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        x.v(302, this, requestCode, resultCode, data);
    }

    @Override
    public void onSuccess(UserInfo userInfo) {
        x.v(304, this, userInfo);
    }

    @Override
    public void onError(NetError error) {
        x.v(303, this, error);
    }

    @Override
    public void onBackPressed() {
        x.v(305, this);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        x.v(306, this, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        x.v(307, this);
    }

    /**
     * Declared among the methods but holds the same shared, publicly writable state as the fields
     * above.
     */
    public HybridWebClient webClient;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return x.z(308, this, keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        x.v(309, this, requestCode, permissions, grantResults);
    }

    @Override
    public boolean shouldInterceptBack() {
        return x.z(310, this);
    }

    @Override
    public boolean shouldInterceptFinish() {
        return x.z(311, this);
    }

}
