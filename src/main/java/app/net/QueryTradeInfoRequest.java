/*
 * NetRequest whose operation path is fixed to the trade-info query endpoint.
 */
package app.net;

import com.velvilor.wallet.bizbase.net.NetRequest;

public class QueryTradeInfoRequest extends NetRequest {
    @Override
    public String getOperation() {
        return "/query/queryTradeInfoV2.htm";
    }
}
