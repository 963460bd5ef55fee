package com.velvilor.browser.bridge;

/**
 * Where a web page's call to the wallet (through the JS bridge) gets its answer.
 */
public interface BridgeCallback {
}
