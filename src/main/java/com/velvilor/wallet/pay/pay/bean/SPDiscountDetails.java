/*
 * Holds the name of one discount the order gets, readable only through getDiscountName.
 */
package com.velvilor.wallet.pay.pay.bean;

import java.io.Serializable;

/**
 * 订单享有的优惠
 */
public class SPDiscountDetails implements Serializable {

    private String discountName;

    public String getDiscountName() {
        return discountName;
    }
}
