package com.velvilor.wallet.home.code.bean;

/**
 * Payment states a shown pay code can be in, and the login-expired error of the pay-code requests.
 */
public enum SPNewResponseCode {
    LOGIN_EXPIRED("10006"),
    PASSWORD_ERROR("30001"),
    PASSWORD_LOCKED("30002"),
    PASSWORD_NOT_EXISTS("30008"),
    PAY_INIT("PAY_INIT"),
    PAY_ING("PAY_ING"),
    USER_PAYING("USER_PAYING"),
    PAY_SUCCESS("PAY_SUCCESS"),
    PAY_FAIL("PAY_FAIL"),
    CLOSED("CLOSED");

    private final String code;

    SPNewResponseCode(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
