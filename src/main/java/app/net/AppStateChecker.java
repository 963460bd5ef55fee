package app.net;

import com.velvilor.wallet.bizbase.store.KeyValueStore;

/**
 * Whether the app runs restricted (APP_RESTRICTED = "Y" in the wallet's store): then the home
 * loads no adverts and hides the login name.
 */
public class AppStateChecker {
    public static boolean isRestricted() {
        return "Y".equals(KeyValueStore.getStore().get("APP_RESTRICTED"));
    }
}
