package stubs.walletserver;

import org.junit.rules.ExternalResource;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

/**
 * Test support: the wallet server stand-in running for one test class, with the app's wallet
 * setting pointed at it; and waiting for the wallet's answers, which run on a worker thread and
 * arrive on the main looper.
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

    /** Runs the main looper until the condition holds; fails after five seconds. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            settle(20);
        }
    }

    /** Lets the answers already on their way arrive for the given time. */
    public static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        } while (System.currentTimeMillis() < end);
    }
}
