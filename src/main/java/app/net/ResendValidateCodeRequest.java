/*
 * A NetRequest that only supplies its operation path for resending a validate code.
 */
package app.net;

import com.velvilor.wallet.bizbase.net.NetRequest;

public class ResendValidateCodeRequest extends NetRequest {
    @Override
    public String getOperation() {
        return "/v1/account/resendValidateCode.htm";
    }
}
