package app.net;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Phone helpers.
 */
public class DeviceUtils {
    /**
     * Opens the dialer with number filled in; requestCode is used when not 0.
     */
    public static void dial(String number, Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (requestCode != 0) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivity(intent);
        }
    }
}
