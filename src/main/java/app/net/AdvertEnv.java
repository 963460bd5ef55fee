package app.net;

import com.velvilor.wallet.bizbase.store.KeyValueStore;

/**
 * Advert switches of this build, read from the wallet's key/value store ("Y" turns one on):
 * ADVERT_LX_VERSION selects the LX advert codes, ADVERT_CACHE and ADVERT_PRELOAD turn the cached
 * and preloaded adverts on. All are off until set.
 */
public class AdvertEnv {
    public static boolean isLxVersion() {
        return "Y".equals(KeyValueStore.getStore().get("ADVERT_LX_VERSION"));
    }

    public static boolean isCacheEnabled() {
        return "Y".equals(KeyValueStore.getStore().get("ADVERT_CACHE"));
    }

    public static boolean isPreloadEnabled() {
        return "Y".equals(KeyValueStore.getStore().get("ADVERT_PRELOAD"));
    }
}
