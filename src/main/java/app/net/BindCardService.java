package app.net;

import com.velvilor.wallet.api.SPBindCardParam;
import com.velvilor.wallet.api.WalletCallbacks;

/**
 * One bind-card request: its parameters and the caller's callback. It is kept in StorageHelper
 * under "SERVICE_KEY_BINDCARD_SERVICE" while the bind-card screens run.
 */
public class BindCardService {
    private final SPBindCardParam param;
    private final WalletCallbacks.ResponseCallback callback;

    public BindCardService(SPBindCardParam param, WalletCallbacks.ResponseCallback callback) {
        this.param = param;
        this.callback = callback;
    }

    public SPBindCardParam getParam() {
        return param;
    }

    public WalletCallbacks.ResponseCallback getCallback() {
        return callback;
    }
}
