package com.velvilor.wallet.common.walletsdk_common.bean;

import java.io.Serializable;

/**
 * A merchant's pre-order, handed to the wallet to pay.
 */
public class PreOrderRespone implements Serializable {

    private String prepayId;
    private String mchId;

    public String getPrepayId() {
        return prepayId;
    }

    public void setPrepayId(String prepayId) {
        this.prepayId = prepayId;
    }

    public String getMchId() {
        return mchId;
    }

    public void setMchId(String mchId) {
        this.mchId = mchId;
    }
}
