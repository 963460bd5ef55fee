/*
 * Static helpers for request limits: resolveLimit, findRecord, startTracking and stopTracking each
 * forward their arguments to x with a fixed number, and findRecord may return null. The class also
 * holds a static JSONObject, a map of RequestRecord lists and a built-in default JSON.
 */
package app.net;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class RateLimitConfig {

    private static JSONObject configJson = null;

    /**
     * Static, so every caller in the process shares these records; HashMap has no synchronization
     * of its own.
     */
    private static HashMap<String, ArrayList<RequestRecord>> frequencyRecords = new HashMap<>();

    /**
     * Four levels, each with nG and wifi entries giving numberPer and interval; for example,
     * level1 nG has numberPer 10 and interval 5, while level3 nG has both at 0.
     */
    private static String defaultConfigJson = "{\"level1\":{\"nG\":{\"numberPer\":10,\"interval\":5},\"wifi\":{\"numberPer\":100,\"interval\":0}},\"level2\":{\"nG\":{\"numberPer\":50,\"interval\":60},\"wifi\":{\"numberPer\":100,\"interval\":0}},\"level3\":{\"wifi\":{\"numberPer\":100,\"interval\":60},\"nG\":{\"numberPer\":0,\"interval\":0}},\"level4\":{\"wifi\":{\"numberPer\":100,\"interval\":60},\"nG\":{\"numberPer\":0,\"interval\":0}}}";

    public static int resolveLimit(int levelNum, int levelDuration, int param) {
        return com.security.inner.jffcjpl.x.i(16777322, levelNum, levelDuration, param);
    }

    @Nullable
    public static RequestRecord findRecord(String message, String requestId, String networkType) {
        return (RequestRecord) com.security.inner.jffcjpl.x.l(16777323, message, requestId, networkType);
    }

    public static void startTracking(@NonNull String message) {
        com.security.inner.jffcjpl.x.v(16777324, message);
    }

    public static void stopTracking(@NonNull String message) {
        com.security.inner.jffcjpl.x.v(16777325, message);
    }
}
