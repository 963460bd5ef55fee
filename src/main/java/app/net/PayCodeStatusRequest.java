package app.net;

import com.velvilor.wallet.bizbase.net.NetRequest;

/**
 * Turns the pay code on (ENABLED) or off (SUSPEND); password confirms it.
 */
public class PayCodeStatusRequest extends NetRequest {
    @Override
    public String getOperation() {
        return "/paycode/updateStatus.htm";
    }
}
