package app.net;

import com.velvilor.wallet.bizbase.net.NetRequest;

/**
 * Checks the pay password before binding a card (params payPwd, extJson).
 */
public class VerifyPayPasswordRequest extends NetRequest {

    @Override
    public String getOperation() {
        return "/hps/verifyPayPwd.htm";
    }
}
