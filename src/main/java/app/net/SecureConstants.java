/*
 * Getters that each return a value from x.l or x.i under their own fixed number, cast to String
 * for the key, IV and host and returned as int for the code. Nothing is cached, so each call
 * fetches the value again.
 */
package app.net;

/** 各值由 com.security.inner.jffcjpl.x 按编号提供 */
public class SecureConstants {

    public static String getSecretKey() {
        return (String) com.security.inner.jffcjpl.x.l(16777616);
    }

    public static String getSecretIv() {
        return (String) com.security.inner.jffcjpl.x.l(16777617);
    }

    public static int getSecretCode() {
        return com.security.inner.jffcjpl.x.i(16777618);
    }

    public static String getSecretHost() {
        return (String) com.security.inner.jffcjpl.x.l(16777619);
    }
}
