package app.net;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Screens that want to hear when one of the listed pay, deposit, withdraw or transfer operations
 * completes; a screen stays registered until it unregisters.
 */
public class AuthCallbackRegistry {
    private static final AuthCallbackRegistry INSTANCE = new AuthCallbackRegistry();
    private final Map<Object, List<String>> listeners = new LinkedHashMap<>();

    public static AuthCallbackRegistry getInstance() {
        return INSTANCE;
    }

    public synchronized void register(Object listener, List<String> operations) {
        listeners.put(listener, new ArrayList<>(operations));
    }

    public synchronized void unregister(Object listener) {
        listeners.remove(listener);
    }
}
