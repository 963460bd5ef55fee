package app.net;

import com.velvilor.wallet.bizbase.net.NetRequest;

/**
 * Signs an auto-pay agreement with the pay password (params password, agreementNo, sessionId).
 */
public class AutoPaySignRequest extends NetRequest {

    @Override
    public String getOperation() {
        return "/autopay/sign.htm";
    }
}
