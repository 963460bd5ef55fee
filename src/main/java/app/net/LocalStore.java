package app.net;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small values the wallet keeps on the device (times a notice was closed and the like).
 */
public class LocalStore {
    private static final String FILE = "wallet_local_store";
    private static final long DAY = 24 * 60 * 60 * 1000L;

    private static SharedPreferences prefs() {
        return AppContext.getInstance().getContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    /**
     * True when no time is stored under key, or a day has passed since the stored time.
     */
    public static boolean isIntervalPassed(String key) {
        long time = prefs().getLong(key, 0L);
        return System.currentTimeMillis() - time >= DAY;
    }
}
