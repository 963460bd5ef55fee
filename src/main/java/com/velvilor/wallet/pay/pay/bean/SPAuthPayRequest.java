/*
 * Plain mutable holder for the fields of an authenticated payment request, filled through setters
 * and read back through getters. Each pair only stores and returns one private field, with no
 * checks, so null and empty values pass through unchanged.
 */
package com.velvilor.wallet.pay.pay.bean;

import java.io.Serializable;

/**
 * 认证支付请求参数
 */
public class SPAuthPayRequest implements Serializable {

    private String outTradeNo;
    private String couponId;
    private String mchId;
    private String prepayId;
    private String agreementNo;
    private String paymentType;
    /**
     * Holds the payment password exactly as given, as a plain string field of this serializable
     * object.
     */
    private String payPwd;
    private String voucherId;
    /**
     * Stays false until setSignWithoutPayPwdContract is called, while the string fields start as
     * null.
     */
    private boolean signWithoutPayPwdContract;

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public void setOutTradeNo(String outTradeNo) {
        this.outTradeNo = outTradeNo;
    }

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public String getMchId() {
        return mchId;
    }

    public void setMchId(String mchId) {
        this.mchId = mchId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public void setPrepayId(String prepayId) {
        this.prepayId = prepayId;
    }

    public String getAgreementNo() {
        return agreementNo;
    }

    public void setAgreementNo(String agreementNo) {
        this.agreementNo = agreementNo;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public String getPayPwd() {
        return payPwd;
    }

    public void setPayPwd(String payPwd) {
        this.payPwd = payPwd;
    }

    public String getVoucherId() {
        return voucherId;
    }

    public void setVoucherId(String voucherId) {
        this.voucherId = voucherId;
    }

    public boolean isSignWithoutPayPwdContract() {
        return signWithoutPayPwdContract;
    }

    public void setSignWithoutPayPwdContract(boolean signWithoutPayPwdContract) {
        this.signWithoutPayPwdContract = signWithoutPayPwdContract;
    }
}
