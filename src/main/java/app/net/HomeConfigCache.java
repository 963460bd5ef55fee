package app.net;

import com.velvilor.wallet.bizbase.response.SPHomeConfigResp;

/**
 * The last home configuration the server sent, kept so the next start knows its version and
 * maintenance flag before the server answers.
 */
public class HomeConfigCache {
    private static final String KEY = "home_config_cache";
    private static final HomeConfigCache INSTANCE = new HomeConfigCache();

    public static HomeConfigCache getInstance() {
        return INSTANCE;
    }

    public SPHomeConfigResp getConfig() {
        Object config = LocalStore.getObject(AppContext.getInstance().getContext(), KEY);
        return config instanceof SPHomeConfigResp ? (SPHomeConfigResp) config : null;
    }

    public void saveConfig(SPHomeConfigResp config) {
        LocalStore.save(AppContext.getInstance().getContext(), KEY, config);
    }
}
