package app.net;

import com.velvilor.wallet.bizbase.net.NetRequest;

/**
 * Account info: balance, freeze state, real name, pay-password state and, with isNeedPaymentTool=Y, the payment tools for bizCode.
 */
public class CztInfoRequest extends NetRequest {
    @Override
    public String getOperation() {
        return "/query/cztInfo.htm";
    }
}
