package com.velvilor.wallet.bindcard.bean;

import java.io.Serializable;

/**
 * Arguments of the general password check; bizcode "AUTOPAY" makes it an auto-pay signing.
 */
public class CheckPasswordParams implements Serializable {
    private static final long serialVersionUID = 1L;

    private String bizcode;

    public String getBizcode() {
        return bizcode;
    }

    public void setBizcode(String bizcode) {
        this.bizcode = bizcode;
    }
}
