package app.net;

import com.velvilor.wallet.bizbase.net.NetRequest;

/**
 * Checks the SMS code of a pay-password reset (requestNo, mobile, validCode).
 */
public class SmsVerifyRequest extends NetRequest {
    @Override
    public String getOperation() {
        return "/hps/retrievePwd/smsVerify.htm";
    }
}
