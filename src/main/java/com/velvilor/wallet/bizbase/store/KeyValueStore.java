package com.velvilor.wallet.bizbase.store;

import android.content.Context;
import android.content.SharedPreferences;

import app.net.AppContext;

/**
 * The wallet's one key/value store (balance, red-point flags, transfer time, cache times), kept in
 * the app's shared preferences.
 */
public class KeyValueStore {
    static final String FILE = "wallet_store";
    private static KeyValueStore store;

    private KeyValueStore() {
    }

    public static synchronized KeyValueStore getStore() {
        if (store == null) {
            store = new KeyValueStore();
        }
        return store;
    }

    static SharedPreferences prefs() {
        return AppContext.getInstance().getContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    /**
     * null when the key was never put.
     */
    public String get(String key) {
        return prefs().getString(key, null);
    }

    public void put(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }
}
