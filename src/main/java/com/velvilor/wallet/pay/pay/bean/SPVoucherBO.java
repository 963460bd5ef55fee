/*
 * Describes one voucher; every field is read-only except defaultChecked, which marks the voucher
 * picked on the coupon screen.
 */
package com.velvilor.wallet.pay.pay.bean;

import java.io.Serializable;

/**
 * 营销券：减免金额与用券后的应付金额（单位：分）
 */
public class SPVoucherBO implements Serializable {

    private String voucherId;
    private String title;
    /**
     * Amounts are kept as strings; the coupon screen decrypts reduceAmount before showing it.
     */
    private String reduceAmount;
    private String actPayAmount;
    private boolean defaultChecked;

    public String getVoucherId() {
        return voucherId;
    }

    public String getTitle() {
        return title;
    }

    public String getReduceAmount() {
        return reduceAmount;
    }

    public String getActPayAmount() {
        return actPayAmount;
    }

    public boolean isDefaultChecked() {
        return defaultChecked;
    }

    public void setDefaultChecked(boolean defaultChecked) {
        this.defaultChecked = defaultChecked;
    }
}
