package app.net;

import com.velvilor.wallet.bizbase.net.NetRequest;

/**
 * Reads the transfer arrival time (delayTransferType).
 */
public class QueryTransferTimeRequest extends NetRequest {
    @Override
    public String getOperation() {
        return "/trans/queryDelayType.htm";
    }
}
