package com.velvilor.wallet.home.manager;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.velvilor.wallet.bizbase.hybrid.util.HybridNavigator;
import com.velvilor.wallet.home.adapter.GridAdapter;
import com.velvilor.wallet.home.bean.SPHomeEntryType;
import com.velvilor.wallet.home.bean.SPSubApp;

import org.json.JSONObject;

import app.net.HybridKeys;

/**
 * Where the wallet home was entered from and where its sub-apps lead. The "ext" extra of the home
 * intent is JSON: {"entryType": ..., "entryParam": ...}; no entryType means the wallet's own
 * entry (OWN).
 */
public class HomeNavigator {
    private static String currentEntryType = SPHomeEntryType.OWN.getType();
    private static String currentEntryParam = "";

    private static String read(String ext, String name) {
        if (TextUtils.isEmpty(ext)) {
            return "";
        }
        try {
            return new JSONObject(ext).optString(name, "");
        } catch (Exception e) {
            return "";
        }
    }

    public static String getEntryType(String ext) {
        String type = read(ext, "entryType");
        return TextUtils.isEmpty(type) ? SPHomeEntryType.OWN.getType() : type;
    }

    public static String getEntryParam(String ext) {
        return read(ext, "entryParam");
    }

    /**
     * Remembers how the wallet was entered for this visit.
     */
    public static void initNavigation(Activity activity, String entryType, String entryParam) {
        currentEntryType = entryType;
        currentEntryParam = entryParam;
    }

    public static void handleNewIntent(Intent intent) {
        if (intent == null || intent.getStringExtra("ext") == null) {
            return;
        }
        String ext = intent.getStringExtra("ext");
        initNavigation(null, getEntryType(ext), getEntryParam(ext));
    }

    /**
     * An h5Url opens as a page; otherwise nativeUrl is an action of this app (the older action
     * prefix is rewritten to the current one).
     */
    public static void openSubApp(Activity activity, SPSubApp app, GridAdapter adapter) {
        if (!TextUtils.isEmpty(app.h5Url)) {
            HybridNavigator.openUrl(activity, app.h5Url);
        } else if (!TextUtils.isEmpty(app.nativeUrl)) {
            String action = app.nativeUrl.replace(HybridKeys.WIFIPAY_ACTION_PREFIX, HybridKeys.OPENPAY_ACTION_PREFIX);
            Intent intent = new Intent(action);
            intent.setPackage(activity.getPackageName());
            activity.startActivity(intent);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
