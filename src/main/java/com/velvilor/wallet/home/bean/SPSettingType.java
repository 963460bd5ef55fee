package com.velvilor.wallet.home.bean;

/**
 * Where an element is shown: WALLET_INDEX on the home head bar, WALLET_MONEY on the balance
 * screen, anything else in the settings list.
 */
public enum SPSettingType {
    WALLET_INDEX,
    WALLET_MONEY,
    WALLET_SETTING
}
