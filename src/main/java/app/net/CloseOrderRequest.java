package app.net;

import com.velvilor.wallet.bizbase.net.NetRequest;

/**
 * Closes an unpaid merchant order (merchantNo, merchantOrderNo).
 */
public class CloseOrderRequest extends NetRequest {
    @Override
    public String getOperation() {
        return "/pay/closeOrder.htm";
    }
}
