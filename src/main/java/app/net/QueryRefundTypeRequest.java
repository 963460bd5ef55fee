package app.net;

import com.velvilor.wallet.bizbase.net.NetRequest;

/**
 * Reads where expired red packets are refunded (refundType).
 */
public class QueryRefundTypeRequest extends NetRequest {
    @Override
    public String getOperation() {
        return "/redpacket/queryRefundType.htm";
    }
}
