/*
 * Keeps the wallet session and free-form extra values in one private SharedPreferences file,
 * opened through the context from AppContext. While that context is absent, every method does
 * nothing or returns null. Session fields use plain keys and extras get an "extra_" prefix, so the
 * two never collide. clear wipes both.
 */
package app.net;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.velvilor.wallet.auth.SPUserInfo;

/**
 * Keeps the wallet session (and a few values of the user) on disk, so it outlives the process.
 */
public class UserInfoStore {

    private static final String PREFS = "wallet_user_info";
    private static final UserInfoStore INSTANCE = new UserInfoStore();

    private UserInfoStore() {
    }

    public static UserInfoStore getInstance() {
        return INSTANCE;
    }

    private static SharedPreferences prefs() {
        Context context = AppContext.getInstance().getContext();
        // This is null when AppContext holds no context yet, and every caller checks for that.
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public void put(String key, String value) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            // apply writes to disk in the background, but a get made right after still sees the
            // new value in memory.
            prefs.edit().putString("extra_" + key, value).apply();
        }
    }

    public String get(String key) {
        SharedPreferences prefs = prefs();
        return prefs == null ? null : prefs.getString("extra_" + key, null);
    }

    /** The stored session, or null when none is stored. */
    public static SPUserInfo load() {
        SharedPreferences prefs = prefs();
        // outToken marks a stored session. Without it no session is built, even when other keys
        // exist.
        if (prefs == null || !prefs.contains("outToken")) {
            return null;
        }
        // Missing keys come back as null, and tokenTimestamp comes back as 0.
        return new SPUserInfo.Builder()
                .setOutToken(prefs.getString("outToken", null))
                .setUhid(prefs.getString("uhid", null))
                .setLoginName(prefs.getString("loginName", null))
                .setMemberId(prefs.getString("memberId", null))
                .setThirdToken(prefs.getString("thirdToken", null))
                .setTokenTimestamp(prefs.getLong("tokenTimestamp", 0))
                .build();
    }

    /** A session is usable when it holds the host's token and user id. */
    public static boolean isValid(SPUserInfo userInfo) {
        // Example: a session with outToken set but an empty uhid is not valid.
        return userInfo != null && !TextUtils.isEmpty(userInfo.getOutToken()) && !TextUtils.isEmpty(userInfo.getUhid());
    }

    public static void save(SPUserInfo userInfo) {
        SharedPreferences prefs = prefs();
        // A null session is ignored and does not erase the stored one; clear does that.
        if (prefs == null || userInfo == null) {
            return;
        }
        prefs.edit()
                .putString("outToken", userInfo.getOutToken())
                .putString("uhid", userInfo.getUhid())
                .putString("loginName", userInfo.getLoginName())
                .putString("memberId", userInfo.getMemberId())
                .putString("thirdToken", userInfo.getThirdToken())
                .putLong("tokenTimestamp", userInfo.getTokenTimestamp())
                .apply();
    }

    public static void clear() {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().clear().apply();
        }
    }
}
