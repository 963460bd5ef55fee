/*
 * A mutable bean that carries one deposit, withdraw or transfer between screens; callers fill it
 * step by step through its setters and read it back through its getters, and because it is
 * Serializable it travels whole inside an Intent extra. It does no checking or conversion of its
 * own: amounts, fees and rate stay exactly the strings they were set as, and any field never set
 * stays null, or false for the two flags.
 */
package com.velvilor.wallet.charge_transfer_withdraw.bean;

import com.velvilor.wallet.bizbase.bean.SPPayCard;

import java.io.Serializable;

/**
 * Everything one deposit, withdraw or transfer carries from the amount screen through the
 * password sheet to its request. Passed between screens as the "payParams" extra.
 */
public class SPDepositTransferWithdrawParams implements Serializable {
    /**
     * Fixing the version keeps a bean written by one build of the class readable by another, as
     * long as the changes stay compatible under Java serialization.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The amount as entered, kept as text; nothing here parses or rounds it, so its format is
     * whatever the caller set.
     */
    private String mAmount;
    private String type;
    private String businessName;
    private String payPwd;
    private String agreementNo;
    private String paymentDate;
    private String cardNo;
    private String bankName;
    /**
     * The pre-withdraw id plus the fee, minimum fee and arriving amount below match the getters of
     * the same names on SPPreWithdrawResp.ResultObject.
     */
    private String preWithdrawId;
    private String paymentFee;
    private String minPaymentFee;
    private String realityWithdrawAmount;
    private String rate;
    private String memberId;
    private String payeeLoginName;
    private String payeeName;
    private String memo;
    private String paymentType;
    /**
     * The card is written out along with the bean, so SPPayCard must itself be serializable, or
     * serializing the extra fails with NotSerializableException.
     */
    private SPPayCard payCard;
    /**
     * Both flags stay false until their setters are called, so a bean built without them reads as
     * false for each.
     */
    private boolean justPreWithdraw;
    private boolean verifyName;

    /**
     * The accessor pair keeps the field's m prefix in its name, so look it up as getmAmount and
     * setmAmount rather than getAmount.
     */
    public String getmAmount() {
        return mAmount;
    }

    public void setmAmount(String mAmount) {
        this.mAmount = mAmount;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getBusinessName() {
        return businessName;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    public String getPayPwd() {
        return payPwd;
    }

    public void setPayPwd(String payPwd) {
        this.payPwd = payPwd;
    }

    public String getAgreementNo() {
        return agreementNo;
    }

    public void setAgreementNo(String agreementNo) {
        this.agreementNo = agreementNo;
    }

    public String getPaymentDate() {
        return paymentDate;
    }

    public void setPaymentDate(String paymentDate) {
        this.paymentDate = paymentDate;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getPreWithdrawId() {
        return preWithdrawId;
    }

    public void setPreWithdrawId(String preWithdrawId) {
        this.preWithdrawId = preWithdrawId;
    }

    public String getPaymentFee() {
        return paymentFee;
    }

    public void setPaymentFee(String paymentFee) {
        this.paymentFee = paymentFee;
    }

    public String getMinPaymentFee() {
        return minPaymentFee;
    }

    public void setMinPaymentFee(String minPaymentFee) {
        this.minPaymentFee = minPaymentFee;
    }

    public void setRealityWithdrawAmount(String realityWithdrawAmount) {
        this.realityWithdrawAmount = realityWithdrawAmount;
    }

    public String getRate() {
        return rate;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getPayeeLoginName() {
        return payeeLoginName;
    }

    public void setPayeeLoginName(String payeeLoginName) {
        this.payeeLoginName = payeeLoginName;
    }

    public String getPayeeName() {
        return payeeName;
    }

    public void setPayeeName(String payeeName) {
        this.payeeName = payeeName;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public SPPayCard getPayCard() {
        return payCard;
    }

    public void setPayCard(SPPayCard payCard) {
        this.payCard = payCard;
    }

    public boolean isJustPreWithdraw() {
        return justPreWithdraw;
    }

    public void setJustPreWithdraw(boolean justPreWithdraw) {
        this.justPreWithdraw = justPreWithdraw;
    }

    public boolean isVerifyName() {
        return verifyName;
    }

    public void setVerifyName(boolean verifyName) {
        this.verifyName = verifyName;
    }
}
