package app.net;

import android.content.Context;

/**
 * Keeps the merchant number and prepay id of the last merchant payment started.
 */
public class PrepayInfoStore {

    private static final String FILE = "wallet_prepay_info";

    public static void save(Context context, String merchantNo, String prepayId) {
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit()
                .putString("merchantNo", merchantNo).putString("prepayId", prepayId).apply();
    }
}
