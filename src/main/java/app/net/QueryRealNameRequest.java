package app.net;

import com.velvilor.wallet.bizbase.net.NetRequest;

/**
 * Reads the account's real-name information (trueName).
 */
public class QueryRealNameRequest extends NetRequest {
    @Override
    public String getOperation() {
        return "/realname/v3/queryInfo.htm";
    }
}
