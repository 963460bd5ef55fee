package app.net;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Object and time store over the wallet's key/value file: save keeps a serialized object and the
 * time it was saved, so isExpired can tell its age.
 */
public class LocalStore {
    private static final String FILE = "wallet_store";
    private static final String TIME_SUFFIX = "_save_time";

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    private static SharedPreferences prefs() {
        return prefs(AppContext.getInstance().getContext());
    }

    public static void save(Context context, String key, Object value) {
        SharedPreferences.Editor editor = prefs(context).edit();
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
        editor.putLong(key + TIME_SUFFIX, System.currentTimeMillis());
        editor.apply();
    }

    /**
     * null when nothing was saved under key or it cannot be read back.
     */
    public static Object getObject(Context context, String key) {
        String saved = prefs(context).getString(key, null);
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
     * True when key was never saved or was saved more than maxAge ms ago.
     */
    public static boolean isExpired(String key, long maxAge) {
        long saved = prefs().getLong(key + TIME_SUFFIX, 0L);
        return saved == 0L || System.currentTimeMillis() - saved > maxAge;
    }

    public static void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public static boolean hasKey(String key) {
        return prefs().contains(key);
    }
}
