package com.velvilor.wallet.framework.utils;

import android.text.TextUtils;

/**
 * Small helpers shared by the wallet screens.
 */
public class CommonUtils {

    /**
     * The bindCardSource header of a business: where a card bound during it comes from.
     */
    public static String getBindCardSource(String business) {
        if ("DEPOSIT".equals(business)) {
            return "deposit";
        } else if ("WITHDRAW".equals(business)) {
            return "withdraw";
        } else if ("TRANSFER".equals(business)) {
            return "transfer";
        }
        return "pay";
    }

    /**
     * A real name for display: every character but the last is masked.
     */
    public static CharSequence formatName(String name) {
        if (TextUtils.isEmpty(name) || name.length() < 2) {
            return name;
        }
        StringBuilder masked = new StringBuilder();
        for (int i = 0; i < name.length() - 1; i++) {
            masked.append('*');
        }
        return masked.append(name.charAt(name.length() - 1));
    }
}
