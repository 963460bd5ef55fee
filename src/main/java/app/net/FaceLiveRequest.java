package app.net;

import com.velvilor.wallet.bizbase.net.NetRequest;

/**
 * Submits the liveness capture for a bioassay ticket.
 */
public class FaceLiveRequest extends NetRequest {
    @Override
    public String getOperation() {
        return "/bioassay/faceLive.htm";
    }
}
