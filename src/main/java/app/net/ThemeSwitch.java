package app.net;

/**
 * Whether the wallet's theme colours are applied to its buttons: on while a theme colour is set
 * (ThemeConfig).
 */
public class ThemeSwitch {

    public static boolean isEnabled() {
        return !android.text.TextUtils.isEmpty(ThemeConfig.getInstance().getThemeColor());
    }
}
