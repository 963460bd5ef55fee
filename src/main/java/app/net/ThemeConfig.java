package app.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.velvilor.wallet.bizbase.helper.WalletConfigHolder;

/**
 * The wallet's look and the host facts its screens show or send: theme and text colours, the
 * host's app id, the network type and the wallet's base folder.
 */
public class ThemeConfig {

    private static final ThemeConfig INSTANCE = new ThemeConfig();

    private String themeColor = "#0285F0";
    private String textColor = "#333333";

    public static ThemeConfig getInstance() {
        return INSTANCE;
    }

    public String getThemeColor() {
        return themeColor;
    }

    public String getTextColor() {
        return textColor;
    }

    /** The host app's id from the wallet's init params. */
    public static String getAppId() {
        WalletInitParams params = WalletConfigHolder.getInitParams();
        return params == null ? null : params.getAppId();
    }

    /** "WIFI", "MOBILE" or "NONE". */
    public static String getNetworkType() {
        NetworkInfo info = DeviceChecker.activeNetwork();
        if (info == null || !info.isConnected()) {
            return "NONE";
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE";
    }

    /** The wallet's folder in the app's files. */
    public static String getBaseDir() {
        Context context = AppContext.getInstance().getContext();
        return context == null ? "" : context.getFilesDir().getAbsolutePath() + "/wallet";
    }
}
