package com.velvilor.wallet.bizbase.bean;

import java.io.Serializable;

/**
 * 支付方式的公共信息
 */
public class SPBaseCard implements Serializable {

    /**
     * BALANCE, CONVENIENCE (a bound card) or NEW_CARD.
     */
    public String paymentType;
}
