package app.net;

import com.velvilor.wallet.bizbase.net.NetRequest;

/**
 * Checks the current pay password (payPwd).
 */
public class VerifyPwdRequest extends NetRequest {
    @Override
    public String getOperation() {
        return "/hps/verifyPayPwd.htm";
    }
}
