/*
 * Network request whose operation path is the real-name two-item verification endpoint.
 */
package app.net;

public class TwoItemVerifyRequest extends com.velvilor.wallet.bizbase.net.NetRequest {

    @Override
    public String getOperation() {
        return "/realname/verify/twoItems.htm";
    }
}
