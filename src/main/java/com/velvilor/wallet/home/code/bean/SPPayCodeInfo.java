package com.velvilor.wallet.home.code.bean;

import java.io.Serializable;

/**
 * One pay code of a batch and its place in the batch.
 */
public class SPPayCodeInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private String payCode;
    private String position;

    public String getPayCode() {
        return payCode;
    }

    public void setPayCode(String payCode) {
        this.payCode = payCode;
    }

    public String getPosition() {
        return position;
    }
}
