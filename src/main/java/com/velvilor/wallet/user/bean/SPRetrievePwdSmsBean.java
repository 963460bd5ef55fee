/*
 * Five String fields with plain getters and setters and no validation, so each is null until set
 * and any value, empty included, is stored as given. Because it implements Serializable and holds
 * only Strings, the whole object can go into an Intent extra or Bundle to carry these values from
 * one retrieval step to the next.
 */
package com.velvilor.wallet.user.bean;

import java.io.Serializable;

/**
 * 找回支付密码时在两步之间传递的卡信息与请求号
 */
public class SPRetrievePwdSmsBean implements Serializable {

    private String agreementNo;
    private String cardNo;
    private String certNo;
    private String mobile;
    private String requestNo;

    public String getAgreementNo() {
        return agreementNo;
    }

    public void setAgreementNo(String agreementNo) {
        this.agreementNo = agreementNo;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getCertNo() {
        return certNo;
    }

    public void setCertNo(String certNo) {
        this.certNo = certNo;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getRequestNo() {
        return requestNo;
    }

    public void setRequestNo(String requestNo) {
        this.requestNo = requestNo;
    }
}
