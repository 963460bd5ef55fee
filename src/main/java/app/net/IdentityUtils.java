package app.net;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Checks and display forms of names and login names.
 */
public class IdentityUtils {
    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");
    private static final Pattern EMAIL = Pattern.compile("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$");
    private static final Pattern PERSON_NAME = Pattern.compile("^[\\p{L}·. ]+$");

    public static boolean isBlank(String text) {
        return text == null || text.trim().length() == 0;
    }

    /**
     * True when the text is not a person's name (blank, or holding digits, masks or symbols),
     * as an account without a real name answers.
     */
    public static boolean isInvalidName(String name) {
        return isBlank(name) || !PERSON_NAME.matcher(name.trim()).matches();
    }

    public static boolean isMobileNumber(String text) {
        return text != null && MOBILE.matcher(text).matches();
    }

    public static boolean isEmail(String text) {
        return text != null && EMAIL.matcher(text).matches();
    }

    /**
     * Groups an 11-character login name as 3-4-4: "138****5678" gives "138 **** 5678".
     */
    public static CharSequence formatLoginName(String loginName) {
        if (TextUtils.isEmpty(loginName) || loginName.length() != 11) {
            return loginName;
        }
        return loginName.substring(0, 3) + " " + loginName.substring(3, 7) + " " + loginName.substring(7);
    }

    public static boolean isEmpty(String text) {
        return TextUtils.isEmpty(text);
    }

    /**
     * A phone number with its middle hidden: "13812345678" gives "138****5678".
     */
    public static String maskMobile(String mobile) {
        if (mobile == null || mobile.length() < 7) {
            return mobile;
        }
        return mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
    }

    /**
     * A mainland ID number: 18 characters whose last one is the ISO 7064 check character of the
     * first 17 digits ("11010519491231002X" is valid).
     */
    public static boolean isValidIdCard(String idCard) {
        if (idCard == null || !idCard.matches("\\d{17}[0-9Xx]")) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        String checks = "10X98765432";
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idCard.charAt(i) - '0') * weights[i];
        }
        return Character.toUpperCase(idCard.charAt(17)) == checks.charAt(sum % 11);
    }
}
