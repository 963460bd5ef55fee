package app.net;

import com.velvilor.wallet.bizbase.net.a_2;

public class CertSubmitStep1Request extends a_2 {

    /**
     * Operation path this request is sent to.
     */
    @Override
    public String getOperation() {
        return "/aml/v4/certSubmitStep1.htm";
    }

}
