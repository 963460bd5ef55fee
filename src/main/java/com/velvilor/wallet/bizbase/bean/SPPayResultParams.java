/*
 * One Serializable set of values for the result screen, filled through setters or public fields
 * before it is passed on. Nothing here computes or checks a value; amounts, times and card numbers
 * are kept as strings exactly as given.
 */
package com.velvilor.wallet.bizbase.bean;

import com.velvilor.wallet.pay.pay.bean.SPVoucherBO;

import java.io.Serializable;

/**
 * 支付结果页展示的数据（支付、转账、提现共用）
 */
public class SPPayResultParams implements Serializable {

    /**
     * These five are public fields with no accessors, read and written directly.
     */
    public String resultCode;
    public String resultMsg;
    public String loginName;
    public String payeeName;
    public String remark;

    /**
     * The remaining fields are private and reached through get and set methods. Several accessor
     * names keep the field's m prefix, as in getmReason and setmPayType, and callers use those
     * exact names.
     */
    private String orderId;
    private String mReason;
    /**
     * For Java serialization of the whole object to succeed, SPVoucherBO must be Serializable as
     * well, since this field is not transient.
     */
    private SPVoucherBO voucherBO;
    private String goodsInfo;
    private String merchantOrderNo;
    private String tradeTime;
    private String bankName;
    private String cardNo;
    /**
     * Kept as a string; no parsing or rounding happens here.
     */
    private String tradeAmount;
    private String merchantNo;
    private String merchantName;
    private String appName;
    private String mPayType;
    private String mOrderAmountOld;
    private String mOrderAmountFavourable;
    private String mRequestTime;
    private String mResponseTime;
    private String withDrawRateAmount;
    /**
     * An int that is 0 when never set.
     */
    private int fragment_id;
    /**
     * Both flags are false when never set.
     */
    private boolean signWithoutPayPwdContractFlag;
    private boolean defaultOpen;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getmReason() {
        return mReason;
    }

    public void setmReason(String mReason) {
        this.mReason = mReason;
    }

    public SPVoucherBO getVoucherBO() {
        return voucherBO;
    }

    public void setVoucherBO(SPVoucherBO voucherBO) {
        this.voucherBO = voucherBO;
    }

    public String getGoodsInfo() {
        return goodsInfo;
    }

    public void setGoodsInfo(String goodsInfo) {
        this.goodsInfo = goodsInfo;
    }

    public String getMerchantOrderNo() {
        return merchantOrderNo;
    }

    public void setMerchantOrderNo(String merchantOrderNo) {
        this.merchantOrderNo = merchantOrderNo;
    }

    public String getTradeTime() {
        return tradeTime;
    }

    public void setTradeTime(String tradeTime) {
        this.tradeTime = tradeTime;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getTradeAmount() {
        return tradeAmount;
    }

    public void setTradeAmount(String tradeAmount) {
        this.tradeAmount = tradeAmount;
    }

    public String getMerchantNo() {
        return merchantNo;
    }

    public void setMerchantNo(String merchantNo) {
        this.merchantNo = merchantNo;
    }

    /**
     * merchantName has a getter but no setter in this class.
     */
    public String getMerchantName() {
        return merchantName;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getmPayType() {
        return mPayType;
    }

    public void setmPayType(String mPayType) {
        this.mPayType = mPayType;
    }

    public String getmOrderAmountOld() {
        return mOrderAmountOld;
    }

    public void setmOrderAmountOld(String mOrderAmountOld) {
        this.mOrderAmountOld = mOrderAmountOld;
    }

    /**
     * This amount has a getter only.
     */
    public String getmOrderAmountFavourable() {
        return mOrderAmountFavourable;
    }

    /**
     * The request and response times have setters only, with no getters in this class.
     */
    public void setmRequestTime(String mRequestTime) {
        this.mRequestTime = mRequestTime;
    }

    public void setmResponseTime(String mResponseTime) {
        this.mResponseTime = mResponseTime;
    }

    public String getWithDrawRateAmount() {
        return withDrawRateAmount;
    }

    public void setWithDrawRateAmount(String withDrawRateAmount) {
        this.withDrawRateAmount = withDrawRateAmount;
    }

    /**
     * The accessor name keeps the underscore of the field fragment_id.
     */
    public int getFragment_id() {
        return fragment_id;
    }

    public void setFragment_id(int fragment_id) {
        this.fragment_id = fragment_id;
    }

    public boolean isSignWithoutPayPwdContractFlag() {
        return signWithoutPayPwdContractFlag;
    }

    public void setSignWithoutPayPwdContractFlag(boolean signWithoutPayPwdContractFlag) {
        this.signWithoutPayPwdContractFlag = signWithoutPayPwdContractFlag;
    }

    public boolean isDefaultOpen() {
        return defaultOpen;
    }

    public void setDefaultOpen(boolean defaultOpen) {
        this.defaultOpen = defaultOpen;
    }
}
