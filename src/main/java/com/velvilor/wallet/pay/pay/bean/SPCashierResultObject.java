/*
 * Read-only view of the cashier order: order and merchant ids, amounts as strings, display text,
 * marketing and authentication flags, and the coupons, vouchers and discounts that apply. It also
 * holds the password-free contract offer and a payment result for SMS checks. The class has no
 * setters, so its fields are filled only from outside its own methods. Each getter returns its
 * field as is, or null for anything never filled.
 */
package com.velvilor.wallet.pay.pay.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 收银台订单信息，金额单位为分
 */
public class SPCashierResultObject implements Serializable {

    private String mchId;
    private String outTradeNo;
    /**
     * The three amounts are separate strings; nothing here checks that the actual payment equals
     * the original amount minus the discount.
     */
    private String origOrderAmount;
    private String actPaymentAmount;
    private String discountAmount;
    private String body;
    private String appName;
    private String authenticationType;
    private boolean hasMarketing;
    private boolean showWithoutPayPwdContract;
    /**
     * Starts as true, so an object whose field is never filled reports that authentication is
     * needed; the other two flags start as false.
     */
    private boolean needAuthenticate = true;
    /**
     * The three lists are returned as held and are null, not empty, when absent.
     */
    private List<SPCouponDetails> couponDetails;
    private List<SPVoucherBO> vouchers;
    private List<SPDiscountDetails> discountDetails;
    private WithoutPayPwdContract withoutPayPwdContract;
    private PaymentResult paymentResult;

    public String getMchId() {
        return mchId;
    }

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public String getOrigOrderAmount() {
        return origOrderAmount;
    }

    public String getActPaymentAmount() {
        return actPaymentAmount;
    }

    public String getDiscountAmount() {
        return discountAmount;
    }

    public String getBody() {
        return body;
    }

    public String getAppName() {
        return appName;
    }

    public String getAuthenticationType() {
        return authenticationType;
    }

    public boolean isHasMarketing() {
        return hasMarketing;
    }

    public boolean isShowWithoutPayPwdContract() {
        return showWithoutPayPwdContract;
    }

    public boolean isNeedAuthenticate() {
        return needAuthenticate;
    }

    public List<SPCouponDetails> getCouponDetails() {
        return couponDetails;
    }

    public List<SPVoucherBO> getVouchers() {
        return vouchers;
    }

    public List<SPDiscountDetails> getDiscountDetails() {
        return discountDetails;
    }

    public WithoutPayPwdContract getWithoutPayPwdContract() {
        return withoutPayPwdContract;
    }

    public PaymentResult getPaymentResult() {
        return paymentResult;
    }

    /**
     * 免密支付协议
     */
    public static class WithoutPayPwdContract implements Serializable {
        private String withoutPayPwdMember;
        private String planDescription;
        private String contractTitle;

        public String getWithoutPayPwdMember() {
            return withoutPayPwdMember;
        }

        public String getPlanDescription() {
            return planDescription;
        }

        public String getContractTitle() {
            return contractTitle;
        }
    }

    /**
     * 需要短信验证时的支付结果
     */
    public static class PaymentResult implements Serializable {
        private String requestNo;
        private String mobileNo;

        public String getRequestNo() {
            return requestNo;
        }

        public String getMobileNo() {
            return mobileNo;
        }
    }
}
