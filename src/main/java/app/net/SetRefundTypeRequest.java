package app.net;

import com.velvilor.wallet.bizbase.net.NetRequest;

/**
 * Sets where expired red packets are refunded (refundType).
 */
public class SetRefundTypeRequest extends NetRequest {
    @Override
    public String getOperation() {
        return "/redpacket/setRefundType.htm";
    }
}
