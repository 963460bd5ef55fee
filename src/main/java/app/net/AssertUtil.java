package app.net;

import android.util.Log;

/**
 * Soft assertions of the wallet: a failed one is logged, and the caller goes on.
 */
public final class AssertUtil {

    private static final String TAG = "WalletAssert";

    private AssertUtil() {
    }

    public static void check(String message, boolean condition) {
        if (!condition) {
            logError(message);
        }
    }

    public static void checkNotNull(Object object) {
        check("Object shouldn't be null", object != null);
    }

    public static void logError(String message) {
        Log.e(TAG, String.valueOf(message));
    }
}
