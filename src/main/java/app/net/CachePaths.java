/*
 * Holds the network cache folder path and forwards each cache operation (clear, read, write,
 * directory lookup) to an indexed dispatcher call.
 */
package app.net;

import java.io.File;

public final class CachePaths {
    /**
     * The path is the theme base directory plus a net folder, with a dev subfolder added when dev
     * mode is on.
     */
    private static final String cacheDir = ThemeConfig.getBaseDir() + File.separator + "net" + (BuildEnv.isDevMode() ? File.separator + "dev" : "");

    public static void clear() {
        com.security.inner.jffcjpl.x.v(451);
    }

    public static String readCache(String str) {
        return (String) com.security.inner.jffcjpl.x.l(452, str);
    }

    private static File getCacheDir() {
        return (File) com.security.inner.jffcjpl.x.l(453);
    }

    public static boolean writeCache(String str, byte[] bArr) {
        return com.security.inner.jffcjpl.x.z(454, str, bArr);
    }
}
