package app.net;

import com.velvilor.wallet.bizbase.net.NetRequest;

/**
 * Transfer to another member, paid from the balance or a card.
 */
public class TransferConfirmRequest extends NetRequest {
    @Override
    public String getOperation() {
        return "/trans/v3/cardTrans.htm";
    }
}
