package app.net;

import com.velvilor.wallet.bizbase.store.KeyValueStore;

/**
 * The server environment the wallet talks to (WALLET_ENV in the wallet's store, "online" when
 * unset); "sandbox" is the test environment.
 */
public class EnvConfig {
    public static String getEnvironment() {
        String env = KeyValueStore.getStore().get("WALLET_ENV");
        return env == null ? "online" : env;
    }

    public static boolean isSandbox() {
        return "sandbox".equals(getEnvironment());
    }
}
