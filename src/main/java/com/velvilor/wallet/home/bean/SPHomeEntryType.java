package com.velvilor.wallet.home.bean;

/**
 * How the wallet home was entered: OWN from the wallet itself, CASH from the balance screen.
 */
public enum SPHomeEntryType {
    OWN("OWN"),
    CASH("CASH");

    private final String type;

    SPHomeEntryType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
