package app.net;

import com.velvilor.wallet.bizbase.net.NetRequest;

/**
 * Fetches a batch of pay codes for the payment-code screen; coordinate names the device.
 */
public class BatchPayCodeRequest extends NetRequest {
    @Override
    public String getOperation() {
        return "/paycode/batchPayCode.htm";
    }
}
