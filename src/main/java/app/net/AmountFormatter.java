package app.net;

import android.widget.Button;
import android.widget.EditText;

/**
 * Keeps an amount field in money form while it is typed: a leading "." becomes "0.", leading
 * zeros go, at most two decimals stay. The button is enabled only for an amount above zero.
 */
public class AmountFormatter {

    public static String format(EditText input, String raw, Button button) {
        String amount = raw == null ? "" : raw.trim();
        if (amount.startsWith(".")) {
            amount = "0" + amount;
        }
        while (amount.length() > 1 && amount.charAt(0) == '0' && amount.charAt(1) != '.') {
            amount = amount.substring(1);
        }
        int dot = amount.indexOf('.');
        if (dot >= 0 && amount.length() - dot > 3) {
            amount = amount.substring(0, dot + 3);
        }
        if (!amount.equals(raw)) {
            input.setText(amount);
            input.setSelection(amount.length());
        }
        boolean positive;
        try {
            positive = amount.length() > 0 && Double.parseDouble(amount) > 0;
        } catch (NumberFormatException e) {
            positive = false;
        }
        button.setEnabled(positive);
        return amount;
    }

    /** Joins the parts with the separator, e.g. for a log line. */
    public static String join(java.util.List<String> parts, String separator) {
        return parts == null ? "" : android.text.TextUtils.join(separator, parts);
    }
}
