package app.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * What kind of device and connection the wallet runs on.
 */
public final class DeviceChecker {

    private DeviceChecker() {
    }

    /** Whether this device is the account's main device; this app keeps no such record. */
    public static boolean isPrimaryDevice() {
        return false;
    }

    /** Whether this device is a linked second device; this app keeps no such record. */
    public static boolean isSecondaryDevice() {
        return false;
    }

    public static boolean isNetworkConnected() {
        NetworkInfo info = activeNetwork();
        return info != null && info.isConnected();
    }

    static NetworkInfo activeNetwork() {
        Context context = AppContext.getInstance().getContext();
        if (context == null) {
            return null;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }
}
