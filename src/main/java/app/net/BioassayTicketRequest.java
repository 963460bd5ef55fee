package app.net;

import com.velvilor.wallet.bizbase.net.NetRequest;

/**
 * Gives a bioassay ticket when the account must pass a face check.
 */
public class BioassayTicketRequest extends NetRequest {
    @Override
    public String getOperation() {
        return "/bioassay/getTicket.htm";
    }
}
