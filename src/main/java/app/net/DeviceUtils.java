package app.net;

import android.net.Uri;
import android.content.Intent;
import android.app.Activity;
import android.content.Context;
import android.provider.Settings;

/**
 * Facts about this device.
 */
public class DeviceUtils {

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Opens the dialer with number filled in; requestCode is used when not 0.
     */
    public static void dial(String number, Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
        if (requestCode != 0) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivity(intent);
        }
    }
}
