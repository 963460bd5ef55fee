package app.net;

/**
 * Whether the host's theme colours are applied to the wallet's buttons: on when the host set a
 * theme (ThemeConfig.getThemeName() not empty).
 */
public class ThemeSwitch {

    public static boolean isEnabled() {
        return !android.text.TextUtils.isEmpty(ThemeConfig.getThemeName());
    }
}
