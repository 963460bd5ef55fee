package app.net;

import com.velvilor.wallet.api.WalletCallbacks;

/**
 * One face-check request: its type (0 liveness, 1 ID card), bioassay ticket, whether the wallet
 * itself asked, and the callback that gets the final code and message. Kept in StorageHelper
 * under "SERVICE_KEY_LIVE_IDENTITY_SERVICE" and the instance number the entry screen is given.
 */
public class LiveIdentityService {
    private final int type;
    private final String ticket;
    private final boolean walletInner;
    private final WalletCallbacks.ResponseCallback callback;

    public LiveIdentityService(int type, String ticket, boolean walletInner, WalletCallbacks.ResponseCallback callback) {
        this.type = type;
        this.ticket = ticket;
        this.walletInner = walletInner;
        this.callback = callback;
    }

    public int getType() {
        return type;
    }

    public String getTicket() {
        return ticket;
    }

    public boolean isWalletInner() {
        return walletInner;
    }

    public WalletCallbacks.ResponseCallback getCallback() {
        return callback;
    }
}
