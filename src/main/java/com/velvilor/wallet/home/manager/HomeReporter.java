/*
 * Sends home page analytics events. Each public method turns its arguments into a map of strings
 * and hands it to track. track always uses the application context from AppContext and the same
 * final argument 1, so no caller needs a context of its own. Numbers and booleans go through
 * String.valueOf, so position 3 is sent as "3" and true as "true".
 */
package com.velvilor.wallet.home.manager;

import android.app.Activity;

import com.velvilor.wallet.framework.analysis_tool.AnalysisTracker;
import com.velvilor.wallet.home.bean.SPAdvertDetail;
import com.velvilor.wallet.home.bean.SPSubApp;
import com.velvilor.wallet.home.homepage.bean.SPApplicationBean;

import java.util.HashMap;
import java.util.Map;

import app.net.AppContext;

/**
 * Home page events: taps on elements and sub-apps, refreshes, and adverts that were not shown.
 */
public class HomeReporter {

    private static void track(String event, Map<String, String> params) {
        AnalysisTracker.track(AppContext.getInstance().getContext(), event, params, 1);
    }

    /**
     * The url is recorded as given, next to the bean's element name and the tapped position.
     */
    public static void reportAppClick(SPApplicationBean bean, int position, String url) {
        Map<String, String> params = new HashMap<>();
        params.put("elementName", bean.elementName);
        params.put("position", String.valueOf(position));
        params.put("url", url);
        track("homeHeadClick", params);
    }

    public static void reportSubAppClick(SPSubApp app, int position) {
        Map<String, String> params = new HashMap<>();
        params.put("subAppName", app.subAppName);
        params.put("position", String.valueOf(position));
        track("homeGridClick", params);
    }

    public static void reportRefresh(Activity activity, boolean reverseOrder) {
        Map<String, String> params = new HashMap<>();
        params.put("reverseOrder", String.valueOf(reverseOrder));
        track("homeRefresh", params);
    }

    public static void reportEnterAdvertSkipped(Activity activity, boolean maintaining, boolean stopped,
                                                boolean exitAdvertShowing, SPAdvertDetail detail) {
        Map<String, String> params = new HashMap<>();
        params.put("maintaining", String.valueOf(maintaining));
        params.put("stopped", String.valueOf(stopped));
        params.put("exitAdvertShowing", String.valueOf(exitAdvertShowing));
        // A null advert detail is sent as an empty adCode rather than leaving the key out, so this
        // event always carries the same four keys.
        params.put("adCode", detail == null ? "" : detail.adCode);
        track("enterAdvertSkipped", params);
    }

    /**
     * reason is recorded exactly as passed; a null detail again gives an empty adCode.
     */
    public static void reportExitAdvertSkipped(Activity activity, String reason, SPAdvertDetail detail) {
        Map<String, String> params = new HashMap<>();
        params.put("reason", reason);
        params.put("adCode", detail == null ? "" : detail.adCode);
        track("exitAdvertSkipped", params);
    }
}
