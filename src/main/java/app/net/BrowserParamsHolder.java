package app.net;

import com.velvilor.wallet.api.SPBrowserParams;

/**
 * The params and request code of one built-in browser opening, kept until the browser screen
 * reads them.
 */
public class BrowserParamsHolder {

    private final SPBrowserParams params;
    private final int requestCode;

    public BrowserParamsHolder(SPBrowserParams params, int requestCode) {
        this.params = params;
        this.requestCode = requestCode;
    }

    public SPBrowserParams getParams() {
        return params;
    }

    public int getRequestCode() {
        return requestCode;
    }
}
