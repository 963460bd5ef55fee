package app.net;

import com.velvilor.wallet.bizbase.net.NetRequest;

/**
 * Checks the typed ID-card number against the account's real name before a password is set.
 */
public class VerifyIdCardRequest extends NetRequest {
    @Override
    public String getOperation() {
        return "/user/verifyIdCard.htm";
    }
}
