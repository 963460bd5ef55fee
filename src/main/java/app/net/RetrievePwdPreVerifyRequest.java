package app.net;

import com.velvilor.wallet.bizbase.net.NetRequest;

/**
 * Checks a bound card's number, holder ID and mobile before the pay password is reset; answers a requestNo and sends an SMS code.
 */
public class RetrievePwdPreVerifyRequest extends NetRequest {
    @Override
    public String getOperation() {
        return "/hps/retrievePwd/preVerify.htm";
    }
}
