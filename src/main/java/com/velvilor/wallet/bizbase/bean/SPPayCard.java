package com.velvilor.wallet.bizbase.bean;

import android.text.TextUtils;

import app.net.StringDecryptor;

/**
 * 一种可用的支付方式：余额、已绑定的银行卡或"使用新卡支付"
 */
public class SPPayCard extends SPBaseCard {

    /**
     * "Y" when the method may be used for this payment.
     */
    public String enabled;
    /**
     * "Y" for the user's default method.
     */
    public String isDefault;
    public int seqNum;
    public String desc;
    public String bankCode;
    public String agreementNo;
    public String cardNo;
    public String cardType;

    /**
     * The "use a new card" entry of a card list; its desc names the business ("DEPOSIT" or
     * "WITHDRAW"), any other type gives the payment text.
     */
    public static SPPayCard newCard(String cashierType) {
        SPPayCard card = new SPPayCard();
        card.paymentType = "NEW_CARD";
        card.enabled = "Y";
        card.isDefault = "N";
        if ("DEPOSIT".equals(cashierType)) {
            card.desc = "使用新卡充值";
        } else if ("WITHDRAW".equals(cashierType)) {
            card.desc = "使用新卡提现";
        } else {
            card.desc = "使用新卡支付";
        }
        return card;
    }

    /**
     * The balance as a payment method, the fallback when no card can pay; enabled only when the
     * available balance is above 0.
     */
    public static SPPayCard balanceCard(String availableBalance) {
        SPPayCard card = new SPPayCard();
        card.paymentType = "BALANCE";
        card.desc = "余额";
        card.isDefault = "N";
        boolean positive;
        try {
            positive = availableBalance != null && Double.parseDouble(availableBalance) > 0;
        } catch (NumberFormatException e) {
            positive = false;
        }
        card.enabled = positive ? "Y" : "N";
        return card;
    }

    public boolean isEnable() {
        return "Y".equalsIgnoreCase(enabled);
    }

    public boolean isDefault() {
        return "Y".equalsIgnoreCase(isDefault);
    }

    public String getType() {
        return paymentType;
    }

    /**
     * The label of the method; the balance shows the amount available (balance in fen).
     */
    public String getName(String balance) {
        if ("BALANCE".equals(paymentType) && !TextUtils.isEmpty(balance)) {
            return String.format("%s(¥%s)", TextUtils.isEmpty(desc) ? "余额" : desc, StringDecryptor.decryptObject(balance));
        }
        return desc;
    }
}
