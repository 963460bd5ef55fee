// Part of the wallet server stand-in: the builders each area's endpoints answer with, in the wallet's envelope.
package stubs.walletserver;

import java.util.LinkedHashMap;
import java.util.Map;

final class Answers {
    private Answers() {
    }

    /** A JSON object from key, value pairs, in that order. */
    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            m.put(String.valueOf(kv[i]), kv[i + 1]);
        }
        return m;
    }

    static Map<String, Object> ok(Object resultObject) {
        return WalletServer.envelope(WalletServer.CODE_OK, "处理成功", resultObject);
    }

    static Map<String, Object> fail(String code, String message) {
        return WalletServer.envelope(code, message, null);
    }
}
