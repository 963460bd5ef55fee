package app.net;

import android.content.Context;

/**
 * Facts about the host app.
 */
public class AppInfoUtils {

    /**
     * The app's label as the launcher shows it.
     */
    public static String getAppName() {
        Context context = AppContext.getInstance().getApplication();
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }
}
