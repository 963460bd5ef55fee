package app.net;

import com.velvilor.wallet.bizbase.net.NetRequest;

/**
 * Reports the pay code now on screen (batchNo, coordinate, payCode) and answers its status.
 */
public class PayCodeShowRequest extends NetRequest {
    @Override
    public String getOperation() {
        return "/paycode/showPayCode.htm";
    }
}
