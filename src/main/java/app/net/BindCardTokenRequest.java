/*
 * A NetRequest whose only change is the operation path that getOperation returns.
 */
package app.net;

import com.velvilor.wallet.bizbase.net.NetRequest;

public class BindCardTokenRequest extends NetRequest {

    @Override
    public String getOperation() {
        return "/bindCard/getRequestTokenNo.htm";
    }
}
