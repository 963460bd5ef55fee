package app.net;

import com.velvilor.wallet.bizbase.net.NetRequest;

/**
 * Sub-apps of the home grid for categoryType, newer than timestamp.
 */
public class GridRequest extends NetRequest {
    @Override
    public String getOperation() {
        return "/home/queryCategory.htm";
    }
}
