/*
 * A NetRequest that changes nothing but the operation path getOperation returns.
 */
package app.net;

import com.velvilor.wallet.bizbase.net.NetRequest;

public class CertSubmitStep2Request extends NetRequest {

    @Override
    public String getOperation() {
        return "/aml/v4/certSubmitStep2.htm";
    }
}
