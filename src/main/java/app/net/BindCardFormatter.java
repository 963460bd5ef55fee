package app.net;

import android.content.Context;

import com.velvilor.wallet.api.SPBindCardParam;

/**
 * Texts of the bind-card screens.
 */
public class BindCardFormatter {

    /**
     * The name the SMS screen addresses: the app the card is bound for.
     */
    public static String getUserName(Context context, SPBindCardParam param) {
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }
}
