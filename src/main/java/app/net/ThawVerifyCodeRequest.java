package app.net;

import com.velvilor.wallet.bizbase.net.NetRequest;

/**
 * Sends the unfreeze SMS code to the account's mobile; answers the requestNo of the code.
 */
public class ThawVerifyCodeRequest extends NetRequest {
    @Override
    public String getOperation() {
        return "/member/thaw/sendVerifyCode.htm";
    }
}
