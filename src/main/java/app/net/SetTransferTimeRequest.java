package app.net;

import com.velvilor.wallet.bizbase.net.NetRequest;

/**
 * Sets the transfer arrival time (delayTransferType).
 */
public class SetTransferTimeRequest extends NetRequest {
    @Override
    public String getOperation() {
        return "/trans/setDelayType.htm";
    }
}
