/*
 * Compares the caller's looper with the main looper, so a thread with no looper gives false.
 */
package app.net;

import android.os.Looper;

public final class ThreadUtil {

    private ThreadUtil() {
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
