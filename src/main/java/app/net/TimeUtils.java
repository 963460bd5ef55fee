package app.net;

/**
 * How long cached home data stays fresh.
 */
public class TimeUtils {
    /**
     * Head data: 30 minutes.
     */
    public static final long HEAD_INTERVAL = 30 * 60 * 1000L;
    /**
     * Grid data: 30 minutes.
     */
    public static final long GRID_INTERVAL = 30 * 60 * 1000L;

    /**
     * True when more than interval ms have passed since time.
     */
    public static boolean isExpired(long time, long interval) {
        return System.currentTimeMillis() - time > interval;
    }
}
