package app.net;

import com.velvilor.browser.bridge.BridgeCallback;

/**
 * Base of the handlers of the wallet web pages' JS-bridge calls: each is made for one call and
 * answers it through the bridge callback.
 */
public abstract class BaseCallback {

    protected final BrowserRequest request;

    public BaseCallback(BrowserRequest request) {
        this.request = request;
    }

    public void handle(Object data, BridgeCallback callback) {
    }
}
