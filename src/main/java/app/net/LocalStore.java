package app.net;

import java.io.Serializable;
import java.io.ObjectOutputStream;
import java.io.ObjectInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ByteArrayInputStream;
import android.util.Base64;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small values the wallet keeps on the device (times a notice was closed and the like).
 */
public class LocalStore {
    private static final String FILE = "wallet_local_store";
    private static final long DAY = 24 * 60 * 60 * 1000L;
    private static final String SAVE_TIME_SUFFIX = "_save_time";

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

    /**
     * Keeps a serializable object under key, with the time it was saved.
     */
    public static void save(Context context, String key, Object value) {
        SharedPreferences.Editor editor = prefs().edit();
        if (value instanceof Serializable) {
            try {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                ObjectOutputStream out = new ObjectOutputStream(bytes);
                out.writeObject(value);
                out.close();
                editor.putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP));
            } catch (Exception e) {
                editor.remove(key);
            }
        } else {
            editor.remove(key);
        }
        editor.putLong(key + SAVE_TIME_SUFFIX, System.currentTimeMillis());
        editor.apply();
    }

    /**
     * The object saved under key, or null when there is none or it cannot be read back.
     */
    public static Object getObject(Context context, String key) {
        String saved = prefs().getString(key, null);
        if (saved == null) {
            return null;
        }
        try {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(saved, Base64.NO_WRAP)));
            return in.readObject();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * True when nothing was saved under key, or it was saved more than maxAge ms ago.
     */
    public static boolean isExpired(String key, long maxAge) {
        long saved = prefs().getLong(key + SAVE_TIME_SUFFIX, 0L);
        return saved == 0L || System.currentTimeMillis() - saved > maxAge;
    }

    public static boolean hasKey(String key) {
        return prefs().contains(key);
    }
}
