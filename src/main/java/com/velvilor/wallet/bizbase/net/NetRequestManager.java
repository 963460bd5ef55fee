package com.velvilor.wallet.bizbase.net;

import com.velvilor.core.net.NetCall;

/**
 * Cancels running wallet requests by their tag (the operation path unless setTag named another).
 */
public final class NetRequestManager {

    private NetRequestManager() {
    }

    public static void cancel(String tag) {
        NetCall.cancelAll(tag);
    }
}
