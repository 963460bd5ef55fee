/*
 * Bridge callback for responses: handle forwards itself, the argument and the result callback,
 * plus a fixed int, to x.v.
 */
package app.net;

public class ProxyResponseHandler extends BaseCallback {
    
    public ProxyResponseHandler(BrowserRequest request) {
        super(request);
    }

    @Override
    public void handle(Object arg, com.velvilor.browser.bridge.BridgeCallback result) {
        com.security.inner.jffcjpl.x.v(16777477, this, arg, result);
    }
}
