/*
 * Callback tied to a BrowserRequest; handle passes itself, the data and the bridge callback to x.v
 * with a fixed constant.
 */
package app.net;

public class DispatchHandler extends BaseCallback {
    public DispatchHandler(BrowserRequest request) {
        super(request);
    }

    @Override
    public void handle(Object data, com.velvilor.browser.bridge.BridgeCallback callback) {
        // handled inside the protected runtime
        com.security.inner.jffcjpl.x.v(0x10000FE, this, data, callback);
    }

}
