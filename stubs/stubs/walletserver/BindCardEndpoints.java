// Stand-in for the wallet server's BindCard paths; the bindcard area fills it in.
package stubs.walletserver;

import java.util.Map;

/**
 * The wallet server's answers to the bindcard area's paths. WalletServer asks {@link #answer} for every
 * path it does not answer itself: return the JSON answer, or null when the path is not one of
 * these. p holds the request's params and, under their lower-case names, its headers.
 */
public class BindCardEndpoints {

    public synchronized String answer(String path, Map<String, String> p) {
        return null;
    }
}
