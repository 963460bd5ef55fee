package app.net;

import com.velvilor.wallet.bizbase.store.KeyValueStore;

/**
 * Flags kept in the wallet's key/value store; a flag is set when its value is "true" or "Y".
 */
public class SPFlagStore {
    public static boolean isSet(String key) {
        String value = KeyValueStore.getStore().get(key);
        return "true".equals(value) || "Y".equals(value);
    }
}
