/*
 * Carries the payment result for a shown pay code: its status and status text, trade number,
 * merchant name and total fee, all as strings. resultObject can be absent, so callers check it
 * before reading the status.
 */
package com.velvilor.wallet.home.code.response;

import com.velvilor.wallet.bizbase.net.SPBaseNetResponse;

import java.io.Serializable;

/**
 * How the payment of a shown pay code stands (see SPNewResponseCode).
 */
public class SPPayCodeAuthResp extends SPBaseNetResponse {
    private static final long serialVersionUID = 1L;
    public ResultObject resultObject;

    /**
     * Returns null when the response carried no result.
     */
    public ResultObject getResultObject() {
        return resultObject;
    }

    public static class ResultObject implements Serializable {
        private static final long serialVersionUID = 1L;
        private String paymentStatus;
        private String paymentStatusDesc;
        private String outTradeNo;
        private String merchantName;
        /**
         * Kept as the text received, not parsed into a number.
         */
        private String totalFee;

        public String getPaymentStatus() {
            return paymentStatus;
        }

        public String getPaymentStatusDesc() {
            return paymentStatusDesc;
        }

        public String getOutTradeNo() {
            return outTradeNo;
        }

        public String getMerchantName() {
            return merchantName;
        }

        public String getTotalFee() {
            return totalFee;
        }
    }
}
