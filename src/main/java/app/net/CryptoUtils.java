/*
 * Static helpers that each forward their arguments to x.l under their own fixed number and cast
 * the returned Object to String or byte[]. decodeBase64 is the one exception: it calls Android's
 * Base64.decode directly. A result of the wrong type shows up at the cast as a ClassCastException.
 */
package app.net;

import androidx.annotation.NonNull;

/**
 * 各方法的实现由 com.security.inner.jffcjpl.x 按编号提供
 */
public class CryptoUtils {

    public static String transformText(@NonNull String str) {
        return (String) com.security.inner.jffcjpl.x.l(16777627, str);
    }

    public static byte[] textToBytes(String str) {
        return (byte[]) com.security.inner.jffcjpl.x.l(16777628, str);
    }

    public static String encodeBytes(byte[] bytes) {
        return (String) com.security.inner.jffcjpl.x.l(16777629, new Object[]{bytes});
    }

    /** The bytes a base64 text stands for. */
    public static byte[] decodeBase64(String base64) {
        // DEFAULT flags accept line breaks in the input; malformed Base64 text makes decode throw
        // IllegalArgumentException.
        return android.util.Base64.decode(base64, android.util.Base64.DEFAULT);
    }

    public static String decodeBytes(byte[] bytes) {
        return (String) com.security.inner.jffcjpl.x.l(16777630, new Object[]{bytes});
    }

    public static String combineSecrets(String key, String iv) {
        return (String) com.security.inner.jffcjpl.x.l(16777631, key, iv);
    }

    public static String mixSecrets(String key, String iv) {
        return (String) com.security.inner.jffcjpl.x.l(16777632, key, iv);
    }

    public static String digestBytes(@NonNull byte[] bytes) {
        return (String) com.security.inner.jffcjpl.x.l(16777633, new Object[]{bytes});
    }
}
