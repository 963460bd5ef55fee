package com.velvilor.wallet.bizbase.hybrid.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.velvilor.wallet.bizbase.hybrid.SPHybridActivity;

/**
 * Opens a web page of the wallet in the hybrid screen.
 */
public class HybridNavigator {

    public static void openUrl(Context context, String url) {
        Intent intent = new Intent(context, SPHybridActivity.class);
        intent.putExtra(SPHybridActivity.KEY_URL, url);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Only http and https pages are opened in the wallet's web view.
     */
    public static boolean isUrlAllowed(String url) throws java.net.URISyntaxException {
        String scheme = new java.net.URI(url).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }
}
