/*
 * resolve passes a fixed number and both of its arguments to x.i and returns that call's int.
 */
package app.net;

public class SecureHelper {

    private static final int NO_VALUE = -1;

    public static int resolve(int originValue, boolean isDefaultValue) {
        return com.security.inner.jffcjpl.x.i(1425, originValue, isDefaultValue);
    }
}
