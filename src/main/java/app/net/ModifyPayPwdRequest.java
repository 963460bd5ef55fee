package app.net;

import com.velvilor.wallet.bizbase.net.NetRequest;

/**
 * Changes the pay password (oldPayPwd, newPayPwd, payRePwd).
 */
public class ModifyPayPwdRequest extends NetRequest {
    @Override
    public String getOperation() {
        return "/hps/modifyPayPwd.htm";
    }
}
