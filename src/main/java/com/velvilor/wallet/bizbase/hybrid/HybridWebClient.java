package com.velvilor.wallet.bizbase.hybrid;

import android.webkit.WebViewClient;

/**
 * The web client of the wallet's built-in browser screen.
 */
public class HybridWebClient extends WebViewClient {
}
