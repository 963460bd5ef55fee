/*
 * Pre-withdraw reply model: the common result comes from SPBaseNetResponse and only the nested
 * object is specific here. getResultObject returns null when the reply carried none, so check it
 * before calling the nested getters.
 */
package com.velvilor.wallet.charge_transfer_withdraw.response;

import com.velvilor.wallet.bizbase.net.SPBaseNetResponse;

/**
 * Pre-withdraw reply: the id the confirm step sends, the fee and the amount that arrives.
 */
public class SPPreWithdrawResp extends SPBaseNetResponse {
    /**
     * Private with a getter only, so callers can read the nested object but never replace it.
     */
    private ResultObject resultObject;

    public ResultObject getResultObject() {
        return resultObject;
    }

    public static class ResultObject implements java.io.Serializable {
        /**
         * Public and read directly, unlike the four values below, which are private and read only
         * through their getters.
         */
        public String bioassayTicket;
        private String preWithdrawId;
        private String paymentFee;
        private String minPaymentFee;
        private String realityWithdrawAmount;

        public String getPreWithdrawId() {
            return preWithdrawId;
        }

        public String getPaymentFee() {
            return paymentFee;
        }

        public String getMinPaymentFee() {
            return minPaymentFee;
        }

        public String getRealityWithdrawAmount() {
            return realityWithdrawAmount;
        }
    }
}
