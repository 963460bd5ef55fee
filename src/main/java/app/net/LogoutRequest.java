/*
 * Gives the base request class the server path this operation posts to.
 */
package app.net;

import com.velvilor.wallet.bizbase.net.NetRequest;

/**
 * 退出钱包登录
 */
public class LogoutRequest extends NetRequest {
    @Override
    public String getOperation() {
        return "/v3/logout.htm";
    }
}
