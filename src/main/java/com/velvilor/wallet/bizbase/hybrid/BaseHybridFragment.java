/*
 * Builds a JavaScript-enabled WebView and exposes an object as "wallet" to its page. That object's
 * onPair calls run on a WebView thread, so they are posted to the view's thread before reaching
 * this fragment's onPair, which subclasses override.
 */
package com.velvilor.wallet.bizbase.hybrid;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import app.net.StringPairListener;

/**
 * A page of the wallet's browser: one WebView whose page talks to the app through
 * {@code window.wallet.onPair(key, value)}; subclasses answer the keys they know in onPair.
 */
public class BaseHybridFragment extends Fragment implements StringPairListener {

    protected WebView webView;
    protected String url;
    protected Bundle arguments;
    protected long loadStartTime;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An empty Bundle stands in for missing arguments, so subclasses read arguments without a
        // null check.
        arguments = getArguments() == null ? new Bundle() : getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webView = new WebView(getActivity());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void onPair(final String key, final String value) {
                // JavascriptInterface methods run off the main thread; posting moves the call to
                // the WebView's thread before the fragment handles it.
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        BaseHybridFragment.this.onPair(key, value);
                    }
                });
            }
        }, "wallet");
        return webView;
    }

    /**
     * Null while the fragment is not attached, as with getActivity.
     */
    public Activity getHostActivity() {
        return getActivity();
    }

    /**
     * By default every key is ignored.
     */
    @Override
    public void onPair(String key, String value) {
    }
}
