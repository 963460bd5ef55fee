/*
 * Serializable holder for a merchant's pre-order as it is handed to the wallet. The seven-argument
 * constructor sets the app, merchant, prepay, nonce, timestamp and signing fields; of those, only
 * merchant id and prepay id can be changed later. The business code, the red-packet flag and the
 * result-page switch are set only through setters after construction.
 */
package com.velvilor.wallet.common.walletsdk_common.bean;

import java.io.Serializable;

/**
 * 商户预下单数据：商户后台下单后交给钱包发起支付
 */
public class PreOrderRespone implements Serializable {

    private String appId;
    private String mchId;
    private String prepayId;
    private String nonceStr;
    private String timestamp;
    private String signType;
    /**
     * signType and sign are passed through untouched; nothing in this class checks or recomputes
     * them.
     */
    private String sign;
    private String bizCode;
    /**
     * "true" for a red-packet order.
     */
    private String isRedpacket;
    /**
     * A primitive, so it reads false until setNeedSDPWalletResultPage is called.
     */
    private boolean needSDPWalletResultPage;

    /**
     * Leaves every String field null and the result-page switch false.
     */
    public PreOrderRespone() {
    }

    /**
     * bizCode and isRedpacket stay null here and needSDPWalletResultPage stays false until their
     * setters run.
     */
    public PreOrderRespone(String appId, String mchId, String prepayId, String nonceStr, String timestamp, String signType,
                           String sign) {
        this.appId = appId;
        this.mchId = mchId;
        this.prepayId = prepayId;
        this.nonceStr = nonceStr;
        this.timestamp = timestamp;
        this.signType = signType;
        this.sign = sign;
    }

    public String getAppId() {
        return appId;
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

    public String getNonceStr() {
        return nonceStr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSignType() {
        return signType;
    }

    public String getSign() {
        return sign;
    }

    public String getBizCode() {
        return bizCode;
    }

    public void setBizCode(String bizCode) {
        this.bizCode = bizCode;
    }

    public String getIsRedpacket() {
        return isRedpacket;
    }

    public void setIsRedpacket(String isRedpacket) {
        this.isRedpacket = isRedpacket;
    }

    /**
     * Whether the wallet shows its own result page after a successful payment (otherwise the
     * result goes straight back to the merchant).
     */
    public boolean isNeedSDPWalletResultPage() {
        return needSDPWalletResultPage;
    }

    public void setNeedSDPWalletResultPage(boolean needSDPWalletResultPage) {
        this.needSDPWalletResultPage = needSDPWalletResultPage;
    }
}
