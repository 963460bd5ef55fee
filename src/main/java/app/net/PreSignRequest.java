/*
 * Returns the fixed operation path /hps/preSign.htm for this NetRequest subclass.
 */
package app.net;

import com.velvilor.wallet.bizbase.net.NetRequest;

public class PreSignRequest extends NetRequest {

    @Override
    public String getOperation() {
        return "/hps/preSign.htm";
    }

}
