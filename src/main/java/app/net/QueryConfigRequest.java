package app.net;

import com.velvilor.wallet.bizbase.net.NetRequest;

/**
 * Reads a switch of the wallet configuration named by v (as HomeConfigRequest).
 */
public class QueryConfigRequest extends NetRequest {
    @Override
    public String getOperation() {
        return "/config/queryConfig.htm";
    }
}
