package app.net;

import com.velvilor.wallet.bizbase.net.NetRequest;

/**
 * Marks the pay-code tips as read and answers the pay-code open status.
 */
public class PayCodeKnowRequest extends NetRequest {
    @Override
    public String getOperation() {
        return "/paycode/iKnow.htm";
    }
}
