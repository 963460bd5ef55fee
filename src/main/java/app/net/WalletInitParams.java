package app.net;

/**
 * What the host app tells the wallet at initWallet: its app id and the wallet server's address.
 */
public class WalletInitParams {

    private String appId;
    private String serverUrl;

    public String getAppId() {
        return appId;
    }

    public WalletInitParams setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    /** Base URL of the wallet server, e.g. "http://127.0.0.1:8080"; the request paths go after it. */
    public String getServerUrl() {
        return serverUrl;
    }

    public WalletInitParams setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
        return this;
    }
}
