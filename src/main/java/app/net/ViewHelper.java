package app.net;

import android.view.View;
import android.view.ViewGroup;

/**
 * View helpers whose bodies run inside the protected runtime.
 */
public class ViewHelper {


    /**
     * Each method hands a fixed selector and its arguments to x and returns the result unchanged;
     * no checks are added here.
     */
    public static boolean isSupported(Object o) {
        return com.security.inner.jffcjpl.x.z(0x10000B3, o);
    }

    public static boolean isAvailable(Object o) {
        return com.security.inner.jffcjpl.x.z(0x10000B4, o);
    }

    public static boolean isReady(Object o) {
        return com.security.inner.jffcjpl.x.z(0x10000B5, o);
    }


    public static int resolveViewId(View view) {
        return com.security.inner.jffcjpl.x.i(0x10000B2, view);
    }

    public static int findViewIndex(View view, ViewGroup parentView) {
        return com.security.inner.jffcjpl.x.i(0x10000B1, view, parentView);
    }

    /**
     * Measures a popup's content before it is shown, so the popup's getWidth/getHeight (its
     * content's measured size) are known.
     */
    public static void apply(View view) {
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
    }

}
