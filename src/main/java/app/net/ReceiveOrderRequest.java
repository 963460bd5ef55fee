/*
 * NetRequest whose operation path is also public as sOperation, so other code can refer to the
 * same string.
 */
package app.net;

import com.velvilor.wallet.bizbase.net.NetRequest;

public class ReceiveOrderRequest extends NetRequest{
    public static final String sOperation = "/deposit/v3/receiveOrder.htm";
    @Override
    public String getOperation() {
        return sOperation;
    }

}
