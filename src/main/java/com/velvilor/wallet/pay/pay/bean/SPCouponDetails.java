/*
 * Holds the id of one red packet used on an order, read through getCouponId.
 */
package com.velvilor.wallet.pay.pay.bean;

import java.io.Serializable;

/**
 * 订单使用的红包
 */
public class SPCouponDetails implements Serializable {

    private String couponId;

    public String getCouponId() {
        return couponId;
    }
}
