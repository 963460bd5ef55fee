package app.net;

import android.text.TextUtils;

/**
 * Checks and masks of account data.
 */
public class IdentityUtils {
    /**
     * True for null, empty or blank text.
     */
    public static boolean isEmpty(String text) {
        return text == null || TextUtils.isEmpty(text.trim());
    }

    /**
     * Masks the middle of an account: a phone number keeps its first 3 and last 4 digits
     * ("138****5678"), an e-mail its first character before the "@".
     */
    public static String formatAccount(String account) {
        if (isEmpty(account)) {
            return account;
        }
        int at = account.indexOf('@');
        if (at > 0) {
            return account.charAt(0) + "***" + account.substring(at);
        }
        if (account.length() >= 11) {
            return account.substring(0, 3) + "****" + account.substring(account.length() - 4);
        }
        return account;
    }
}
