package app.net;

import com.velvilor.wallet.bizbase.net.NetRequest;

/**
 * Red points the home page shows (location per point).
 */
public class RedPointConfigRequest extends NetRequest {
    @Override
    public String getOperation() {
        return "/config/queryRedPoint.htm";
    }
}
