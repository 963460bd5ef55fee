package app.net;

import com.velvilor.wallet.bizbase.net.NetRequest;

/**
 * Entries of the home head bar, balance list and settings list, newer than timestamp.
 */
public class HeadRequest extends NetRequest {
    @Override
    public String getOperation() {
        return "/home/queryElements.htm";
    }
}
