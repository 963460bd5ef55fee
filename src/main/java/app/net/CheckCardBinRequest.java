package app.net;

import com.velvilor.wallet.bizbase.net.NetRequest;

/**
 * Card-BIN check: bank and card type of a card number (params cardNo, bizCode).
 */
public class CheckCardBinRequest extends NetRequest {

    @Override
    public String getOperation() {
        return "/hps/v2/checkCardBin.htm";
    }
}
