package com.velvilor.wallet.bizbase.net;

import com.velvilor.core.net.NetCall;

import java.util.Collection;

/**
 * Error codes the request layer handles by itself (e.g. an expired session): a callback that
 * meets one of them returns false and leaves it to that global handling.
 */
public final class NetErrorCodes {

    private NetErrorCodes() {
    }

    public static Collection<String> getGlobalCodes() {
        return NetCall.globalCodes();
    }
}
