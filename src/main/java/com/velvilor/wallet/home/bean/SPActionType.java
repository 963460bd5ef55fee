package com.velvilor.wallet.home.bean;

/**
 * Wallet actions whose name is passed as the action type of an account-info query.
 */
public enum SPActionType {
    DEPOSIT("deposit"),
    WITHDRAW("withdraw"),
    TRANSFER("transfer");

    private final String action;

    SPActionType(String action) {
        this.action = action;
    }

    public String getAction() {
        return action;
    }
}
