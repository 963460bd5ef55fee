/*
 * A BaseCallback built around a BrowserRequest; its handle step passes itself, the result and the
 * bridge callback to x.v with a fixed number.
 */
package app.net;

import com.velvilor.browser.bridge.BridgeCallback;

public class CallbackAdapter extends BaseCallback {
    public CallbackAdapter(BrowserRequest httpRequest) {
        super(httpRequest);
    }

    @Override
    public void handle(Object result, BridgeCallback method) {
        com.security.inner.jffcjpl.x.v(16777473, this, result, method);
    }
}
