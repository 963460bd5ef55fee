package app.net;

/**
 * Holds the configuration value the home was started with; null or empty means the default.
 */
public class ConfigSwitcher {
    private static String value;

    public static void init(String configValue) {
        value = configValue;
    }
}
