/*
 * Static string checks that pass their arguments, with a fixed integer per method, to x.z or x.i
 * and return that result unchanged.
 */
package app.net;

// The method bodies are dispatched through the protection runtime's bridge.
public final class StringUtils {
    public static boolean isBlank(final String value) {
        return com.security.inner.jffcjpl.x.z(16777682, value);
    }

    public static boolean isNumeric(final String value) {
        return com.security.inner.jffcjpl.x.z(16777683, value);
    }

    public static boolean isValidFormat(String version) {
        return com.security.inner.jffcjpl.x.z(16777684, version);
    }

    /**
     * Returns the int from x.i as is; nothing here normalises it to -1, 0 or 1.
     */
    public static int compareVersions(String version1, String version2) {
        return com.security.inner.jffcjpl.x.i(16777681, version1, version2);
    }
}
