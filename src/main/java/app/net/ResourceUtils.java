package app.net;

/**
 * Strings and colours of the app's resources, for code that has no Context at hand.
 */
public final class ResourceUtils {

    private ResourceUtils() {
    }

    public static String getString(int resId) {
        return AppContext.getInstance().getContext().getString(resId);
    }

    public static String getString(int resId, Object... formatArgs) {
        return AppContext.getInstance().getContext().getString(resId, formatArgs);
    }

    public static int getColor(int resId) {
        return AppContext.getInstance().getContext().getResources().getColor(resId);
    }
}
