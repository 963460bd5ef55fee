package app.net;

import com.velvilor.wallet.bizbase.store.KeyValueStore;

/**
 * On/off settings kept in the wallet's key/value store.
 */
public class SharedConfig {
    public static void putBoolean(String key, boolean value) {
        KeyValueStore.getStore().put(key, String.valueOf(value));
    }
}
