/*
 * Bridge callback whose handle passes itself, the argument and the result callback on to x.v
 * together with a fixed int.
 */
package app.net;

public class ProxyRequestHandler extends BaseCallback {

    public ProxyRequestHandler(BrowserRequest request) {
        super(request);
    }

    @Override
    public void handle(Object arg, com.velvilor.browser.bridge.BridgeCallback result) {
        com.security.inner.jffcjpl.x.v(16777471, this, arg, result);
    }
}
