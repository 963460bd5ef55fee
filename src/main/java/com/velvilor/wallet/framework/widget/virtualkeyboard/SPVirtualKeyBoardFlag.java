package com.velvilor.wallet.framework.widget.virtualkeyboard;

/**
 * Which extra key the in-app keyboard shows next to 0.
 */
public enum SPVirtualKeyBoardFlag {
    /**
     * A decimal point, for amounts.
     */
    DECIMAL,
    /**
     * No extra key, for card and phone numbers.
     */
    BANKCARD,
    /**
     * "X", for certificate numbers.
     */
    ID
}
