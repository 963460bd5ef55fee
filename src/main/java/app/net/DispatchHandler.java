package app.net;

public class DispatchHandler extends BaseCallback {
    /**
     * The request goes to BaseCallback; dispatch forwards this, data and callback unchanged.
     */
    public DispatchHandler(BrowserRequest request) {
        super(request);
    }

    @Override
    public void dispatch(Object data, com.velvilor.browser.a_2.f callback) {
        // handled inside the protected runtime
        com.security.inner.jffcjpl.x.v(0x10000FE, this, data, callback);
    }

}
