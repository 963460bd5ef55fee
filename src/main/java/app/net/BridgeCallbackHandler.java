/*
 * BaseCallback over a BrowserRequest whose handle passes itself, the incoming object and the
 * bridge callback, along with a fixed int, to x.v.
 */
package app.net;

import com.velvilor.browser.bridge.BridgeCallback;

public class BridgeCallbackHandler extends BaseCallback{


    public BridgeCallbackHandler(BrowserRequest browserContext){
        super(browserContext);
    }

    /** {@inheritDoc} */
    @Override
    public void handle(Object object, BridgeCallback callback) {
        com.security.inner.jffcjpl.x.v(16777474,this,object,callback);
    }
}
