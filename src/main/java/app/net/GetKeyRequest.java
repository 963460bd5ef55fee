/*
 * Network request whose encryption flag and operation path both come from x, each called with a
 * fixed constant and the request itself.
 */
package app.net;

/**
 * 获取public key
 *
 */
public class GetKeyRequest extends com.velvilor.wallet.bizbase.net.NetRequest {
    public static final String OPERATION_GETKEY = "/getKey.htm";

    @Override
    public boolean isReqNeedEncrypt() {
        return com.security.inner.jffcjpl.x.z(0x281, this);
    }

    @Override
    public String getOperation() {
        return (String) com.security.inner.jffcjpl.x.l(0x280, this);
    }
}
