package app.net;

import com.velvilor.wallet.bizbase.net.NetRequest;

/**
 * Pays a cashier order with the pay password, a card agreement or the balance.
 */
public class AuthPayNetRequest extends NetRequest {
    @Override
    public String getOperation() {
        return "/pay/authPay.htm";
    }
}
