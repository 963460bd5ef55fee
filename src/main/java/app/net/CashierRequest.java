package app.net;

import com.velvilor.wallet.bizbase.net.NetRequest;

/**
 * Queries the cashier order of a pre-order (appId, mchId, prepayId, nonceStr, timestamp, signType, sign).
 */
public class CashierRequest extends NetRequest {
    @Override
    public String getOperation() {
        return "/pay/queryCashier.htm";
    }
}
