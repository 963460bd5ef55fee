/*
 * Writes an error-level entry, with its throwable's stack trace, to the Android log under the
 * given tag.
 */
package app.net;

import android.util.Log;

public final class LogUtils {

    private LogUtils() {
    }

    public static void error(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }
}
