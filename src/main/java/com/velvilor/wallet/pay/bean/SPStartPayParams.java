/*
 * Bundles what starting a payment needs into one serializable object: product details and amounts,
 * extra request parameters, the offered payment methods and the chosen one. All fields are public
 * and start out null.
 */
package com.velvilor.wallet.pay.bean;

import com.velvilor.wallet.bizbase.bean.SPPayCard;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 发起支付的参数：商品信息、可用支付方式与选中的支付方式
 */
public class SPStartPayParams implements Serializable {

    public ProductInfo productInfo;
    public HashMap<String, String> additionalParams;
    public ArrayList<SPPayCard> cards;
    public String type;
    public SPPayCard chosenCard;

    public SPStartPayParams() {
    }

    /**
     * Amounts are kept as strings.
     */
    public static class ProductInfo implements Serializable {
        public String productName;
        public String productAmount;
        public String origOrderAmount;
        public String actPaymentAmount;
        public String discountAmount;
        public String productAccountName;
        public String productDiscountsDesc;

        public ProductInfo() {
        }
    }
}
