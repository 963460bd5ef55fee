package com.velvilor.wallet.home.bean;

import android.text.TextUtils;

/**
 * One sub-app of the home grid: its name, icon and where a tap leads (h5Url or nativeUrl).
 */
public class SPSubApp {
    public String subAppName;
    public String iconUrl;
    public String h5Url;
    public String nativeUrl;
    public String needLogin;
    /**
     * H5 or NATIVE, worked out from the urls by setSubAppType.
     */
    public String subAppType;

    /**
     * A sub-app with an h5Url opens as a page, otherwise through its nativeUrl.
     */
    public static void setSubAppType(SPSubApp app) {
        app.subAppType = !TextUtils.isEmpty(app.h5Url) ? "H5" : "NATIVE";
    }
}
