/*
 * Returns the fixed operation path /aml/v4/certSubmitStep1.htm for this NetRequest subclass.
 */
package app.net;

import com.velvilor.wallet.bizbase.net.NetRequest;

public class CertSubmitStep1Request extends NetRequest {

    @Override
    public String getOperation() {
        return "/aml/v4/certSubmitStep1.htm";
    }

}
