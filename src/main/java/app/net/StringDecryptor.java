package app.net;

import android.text.TextUtils;

import java.math.BigDecimal;

/**
 * Amounts travel as whole fen (cents) in strings. decryptText gives the fen figure as sent (the
 * callers parse it as an int); the other methods give it in yuan with two decimals
 * ("1234" → "12.34"). A text that is not a number is returned as it is.
 */
public class StringDecryptor {

    public static String decryptText(String fen) {
        return fen == null ? null : fen.trim();
    }

    public static String decryptObject(String fen) {
        return toYuan(fen);
    }

    public static String decryptString(String fen) {
        return toYuan(fen);
    }

    public static String formatAmount(String fen) {
        return toYuan(fen);
    }

    public static String formatDecimal(String fen) {
        return toYuan(fen);
    }

    private static String toYuan(String fen) {
        if (TextUtils.isEmpty(fen)) {
            return fen;
        }
        try {
            return new BigDecimal(fen.trim()).movePointLeft(2).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
        } catch (NumberFormatException e) {
            return fen;
        }
    }
}
