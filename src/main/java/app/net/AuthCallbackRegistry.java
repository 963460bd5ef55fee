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

    /**
     * A request to path has succeeded: each wallet screen registered for its operation hears of
     * it, with the operation as registered.
     */
    public void dispatch(String path, Object response) {
        Map<BaseWalletActivity, String> heard = new LinkedHashMap<>();
        synchronized (this) {
            for (Map.Entry<Object, List<String>> entry : listeners.entrySet()) {
                for (String operation : entry.getValue()) {
                    if (path.endsWith(operation) && entry.getKey() instanceof BaseWalletActivity) {
                        heard.put((BaseWalletActivity) entry.getKey(), operation);
                    }
                }
            }
        }
        for (Map.Entry<BaseWalletActivity, String> entry : heard.entrySet()) {
            entry.getKey().onRequestComplete(response, entry.getValue());
        }
    }
}
