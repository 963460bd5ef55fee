/*
 * Returns the fixed operation path /trans/verifyPayeeName.htm for this NetRequest subclass.
 */
package app.net;

import com.velvilor.wallet.bizbase.net.NetRequest;

public class VerifyPayeeNameRequest extends NetRequest {

    @Override
    public String getOperation() {
        return "/trans/verifyPayeeName.htm";
    }

}
