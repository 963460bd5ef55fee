package app.net;

import com.velvilor.wallet.bizbase.net.NetRequest;

/**
 * First withdraw step: amount and card give a pre-withdraw id and the fee.
 */
public class PreWithdrawRequest extends NetRequest {
    @Override
    public String getOperation() {
        return "/withdraw/v3/preWithdraw.htm";
    }
}
