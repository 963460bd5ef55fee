/*
 * Withdraw confirm reply; the nested object's three values are private with getters only, so
 * callers can read but not change them.
 */
package com.velvilor.wallet.charge_transfer_withdraw.response;

import com.velvilor.wallet.bizbase.net.SPBaseNetResponse;

/**
 * Withdraw confirm reply: the card the money goes to.
 */
public class SPWithdrawConfirmResp extends SPBaseNetResponse {
    private ResultObject resultObject;

    public ResultObject getResultObject() {
        return resultObject;
    }

    public static class ResultObject implements java.io.Serializable {
        /**
         * The ticket, bank name and card number are each null when the reply omits them.
         */
        private String bioassayTicket;
        private String bankName;
        private String cardNo;

        public String getBioassayTicket() {
            return bioassayTicket;
        }

        public String getBankName() {
            return bankName;
        }

        public String getCardNo() {
            return cardNo;
        }
    }
}
