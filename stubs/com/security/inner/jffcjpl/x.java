// Stand-in for the protection runtime that holds the app's hidden method bodies and strings.
// It decodes nothing and runs nothing: every call answers null, false or 0.
package com.security.inner.jffcjpl;

public final class x {
    private x() {
    }

    public static <T> T l(int id, Object... args) {
        return null;
    }

    public static void v(int id, Object... args) {
    }

    public static boolean z(int id, Object... args) {
        return false;
    }

    public static int i(int id, Object... args) {
        return 0;
    }

    public static long j(int id, Object... args) {
        return 0L;
    }

    public static float f(int id, Object... args) {
        return 0f;
    }
}
