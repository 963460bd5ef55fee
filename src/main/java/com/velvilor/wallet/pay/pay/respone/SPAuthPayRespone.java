/*
 * Answer to an authenticated payment. getResultCode and getResultMessage expose the inherited code
 * and message, the two public time strings sit on the response itself, and the payment details are
 * in the nested ResultObject, which stays null unless filled in.
 */
package com.velvilor.wallet.pay.pay.respone;

import com.velvilor.wallet.bizbase.net.SPBaseNetResponse;
import com.velvilor.wallet.pay.pay.bean.SPVoucherBO;

import java.io.Serializable;

/**
 * 认证支付结果
 */
public class SPAuthPayRespone extends SPBaseNetResponse {

    /**
     * Public fields with no getters, unlike the rest of the class, so they are read and written
     * directly.
     */
    public String mRequestTime;
    public String mResposeTime;
    public ResultObject resultObject;

    public ResultObject getResultObject() {
        return resultObject;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    /**
     * Every field is read-only through a getter; voucher is the applied voucher as an SPVoucherBO,
     * and the contract flag starts as false.
     */
    public static class ResultObject implements Serializable {
        private String outTradeNo;
        private String paymentStatusDesc;
        /**
         * paymentStatus and its description are separate strings; nothing here keeps them
         * consistent.
         */
        private String paymentStatus;
        private String paymentTime;
        private String bankName;
        private String cardNo;
        private String acquireOrderNo;
        private String appName;
        private String bioassayTicket;
        private SPVoucherBO voucher;
        private boolean signWithoutPayPwdContractFlag;

        public String getOutTradeNo() {
            return outTradeNo;
        }

        public String getPaymentStatusDesc() {
            return paymentStatusDesc;
        }

        public String getPaymentStatus() {
            return paymentStatus;
        }

        public String getPaymentTime() {
            return paymentTime;
        }

        public String getBankName() {
            return bankName;
        }

        public String getCardNo() {
            return cardNo;
        }

        public String getAcquireOrderNo() {
            return acquireOrderNo;
        }

        public String getAppName() {
            return appName;
        }

        public String getBioassayTicket() {
            return bioassayTicket;
        }

        public SPVoucherBO getVoucher() {
            return voucher;
        }

        public boolean isSignWithoutPayPwdContractFlag() {
            return signWithoutPayPwdContractFlag;
        }
    }
}
