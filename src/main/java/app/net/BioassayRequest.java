package app.net;

import com.velvilor.wallet.bizbase.net.NetRequest;

/**
 * Status of a bioassay ticket's check (ING while in progress).
 */
public class BioassayRequest extends NetRequest {
    @Override
    public String getOperation() {
        return "/bioassay/queryAuthStatus.htm";
    }
}
