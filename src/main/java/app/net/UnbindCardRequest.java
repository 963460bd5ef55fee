package app.net;

import com.velvilor.wallet.bizbase.net.NetRequest;

/**
 * Unbinds the card agreementNo, confirmed with the pay password.
 */
public class UnbindCardRequest extends NetRequest {
    @Override
    public String getOperation() {
        return "/card/unbindCard.htm";
    }
}
