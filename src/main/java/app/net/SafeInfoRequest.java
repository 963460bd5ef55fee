/*
 * Network request whose operation path is the member safe-info query endpoint.
 */
package app.net;

public class SafeInfoRequest extends com.velvilor.wallet.bizbase.net.NetRequest {
    @Override
    public String getOperation() {
        return "/member/querySafeInfo.htm";
    }
}
