/*
 * BaseCallback over a BrowserRequest that also keeps the request in its own delegate field; handle
 * passes itself, the object and the callback, with a fixed int, to x.v.
 */
package app.net;

import com.velvilor.browser.bridge.BridgeCallback;

public class BridgeResponseHandler extends BaseCallback {

    private BrowserRequest delegate;

    public BridgeResponseHandler(BrowserRequest browserContext) {
        super(browserContext);
        this.delegate = browserContext;
    }

    @Override
    public void handle(Object object, BridgeCallback callback) {
        com.security.inner.jffcjpl.x.v(402,this,object,callback);
    }
}
