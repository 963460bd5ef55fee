package app.net;

import com.velvilor.browser.core.ResultCallback;

public class CallbackAdapter extends BaseCallback {
    public CallbackAdapter(BrowserRequest httpRequest) {
        super(httpRequest);
    }

    @Override
    public void deliver(Object result, ResultCallback method) {
        // Passes this adapter, the result and the callback to x.v under a fixed number.
        com.security.inner.jffcjpl.x.v(16777473, this, result, method);
    }
}
