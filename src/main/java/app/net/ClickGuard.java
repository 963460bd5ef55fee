package app.net;

/**
 * Guards a button against repeated taps: isFastClick answers true when the previous tap was less
 * than 1000 ms ago, and the caller then ignores this one.
 */
public class ClickGuard {
    private static final long MIN_INTERVAL = 1000;
    private static long lastClickTime;

    public static synchronized boolean isFastClick() {
        long now = System.currentTimeMillis();
        boolean fast = now - lastClickTime < MIN_INTERVAL;
        lastClickTime = now;
        return fast;
    }
}
