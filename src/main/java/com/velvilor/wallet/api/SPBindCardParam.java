/*
 * Settings of one bind-card run, kept together in a Serializable object. IdentityCheckFragment
 * reads it from its arguments and forwards it unchanged to the SMS screen, so each screen sees the
 * same values.
 */
package com.velvilor.wallet.api;

import java.io.Serializable;

/**
 * 绑卡参数. Passed whole from screen to screen under "bindcardParams".
 */
public class SPBindCardParam implements Serializable {
    /**
     * A fixed version id keeps a serialized copy readable across builds as long as the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * "bindcard_need_verify" puts the pay-password step in front of the card number.
     */
    private String bindcardVerify;
    private String bizCode;
    private String bindCardScene;
    private String merchantId;

    public String getBindcardVerify() {
        return bindcardVerify;
    }

    public void setBindcardVerify(String bindcardVerify) {
        this.bindcardVerify = bindcardVerify;
    }

    public String getBizCode() {
        return bizCode;
    }

    public void setBizCode(String bizCode) {
        this.bizCode = bizCode;
    }

    public String getBindCardScene() {
        return bindCardScene;
    }

    public void setBindCardScene(String bindCardScene) {
        this.bindCardScene = bindCardScene;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }
}
