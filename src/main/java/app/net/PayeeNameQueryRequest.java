package app.net;

import com.velvilor.wallet.bizbase.net.NetRequest;

/**
 * Asks whether the payee's name must be verified for this amount (verifyPayeeName Y/N).
 */
public class PayeeNameQueryRequest extends NetRequest {
    @Override
    public String getOperation() {
        return "/trans/queryPayeeNameVerify.htm";
    }
}
