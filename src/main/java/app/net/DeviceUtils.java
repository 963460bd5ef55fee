package app.net;

import android.content.Context;
import android.provider.Settings;

/**
 * Facts about this device.
 */
public class DeviceUtils {

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
