package app.net;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Process-wide objects of the wallet kept by name (e.g. the host's login callback).
 */
public final class ObjectStore {

    private static final ConcurrentHashMap<String, Object> sObjects = new ConcurrentHashMap<>();

    private ObjectStore() {
    }

    public static Object get(String key) {
        return sObjects.get(key);
    }

    public static void put(String key, Object value) {
        if (value == null) {
            sObjects.remove(key);
        } else {
            sObjects.put(key, value);
        }
    }
}
