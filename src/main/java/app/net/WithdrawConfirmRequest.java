package app.net;

import com.velvilor.wallet.bizbase.net.NetRequest;

/**
 * Second withdraw step: the pre-withdraw id and the pay password.
 */
public class WithdrawConfirmRequest extends NetRequest {
    @Override
    public String getOperation() {
        return "/withdraw/v3/withCharge.htm";
    }
}
