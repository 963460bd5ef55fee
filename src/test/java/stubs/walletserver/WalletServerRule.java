package stubs.walletserver;

import org.junit.rules.ExternalResource;

/**
 * Test support: the wallet server stand-in running for one test class, with the app's wallet
 * setting pointed at it.
 */
public class WalletServerRule extends ExternalResource {
    private WalletServer server;

    @Override
    protected void before() {
        server = WalletServer.startForApp();
    }

    @Override
    protected void after() {
        server.stop();
    }

    public WalletServer get() {
        return server;
    }
}
