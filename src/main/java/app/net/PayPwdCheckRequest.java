package app.net;

import com.velvilor.wallet.bizbase.net.NetRequest;

/**
 * Checks the pay password (param payPwd).
 */
public class PayPwdCheckRequest extends NetRequest {

    @Override
    public String getOperation() {
        return "/hps/verifyPayPwd.htm";
    }
}
