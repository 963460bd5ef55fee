package app.net;

import com.velvilor.wallet.bizbase.net.NetRequest;

/**
 * Unfreezes the account (realName, verifyCode, memberType, requestNo).
 */
public class ThawAccountRequest extends NetRequest {
    @Override
    public String getOperation() {
        return "/member/thaw/thawAccount.htm";
    }
}
