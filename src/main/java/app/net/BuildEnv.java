package app.net;

import android.content.pm.ApplicationInfo;

/**
 * How this build runs: dev mode is a debuggable build.
 */
public class BuildEnv {
    public static boolean isDevMode() {
        ApplicationInfo info = AppContext.getInstance().getContext().getApplicationInfo();
        return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
