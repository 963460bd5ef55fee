package app.net;

import com.velvilor.wallet.bizbase.net.NetRequest;

/**
 * Reads a switch of the wallet configuration named by v.
 */
public class HomeConfigRequest extends NetRequest {
    @Override
    public String getOperation() {
        return "/config/queryConfig.htm";
    }
}
