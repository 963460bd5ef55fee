/*
 * NetRequest that only supplies a fixed operation path.
 */
package app.net;

import com.velvilor.wallet.bizbase.net.NetRequest;

/**
 * Description :查询余额
 */
public class QueryBalanceRequest extends NetRequest{
    @Override
    public String getOperation() {
        return "/wallet/queryBalance.htm";
    }
}
