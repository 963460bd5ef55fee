package app.net;

import android.util.DisplayMetrics;

/**
 * Screen size and dp conversion.
 */
public final class DensityUtil {

    private DensityUtil() {
    }

    private static DisplayMetrics metrics() {
        return AppContext.getInstance().getContext().getResources().getDisplayMetrics();
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    public static int dp2px(float dp) {
        return (int) (dp * metrics().density + 0.5f);
    }

    /** The height that keeps width:height when the width becomes targetWidth. */
    public static int getScaledHeight(int width, int height, int targetWidth) {
        return width == 0 ? 0 : (int) ((long) height * targetWidth / width);
    }
}
