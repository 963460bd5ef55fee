package app.net;

import com.velvilor.wallet.bizbase.net.NetRequest;

/**
 * Asks whether the shown pay code (authCode) has been scanned and how its payment stands.
 */
public class PayCodeAuthRequest extends NetRequest {
    @Override
    public String getOperation() {
        return "/paycode/queryAuthStatus.htm";
    }
}
