package app.net;

/**
 * Which payment environment the app runs against.
 */
public final class PayEnvironment {

    private PayEnvironment() {
    }

    public static boolean isProduction() {
        return true;
    }
}
