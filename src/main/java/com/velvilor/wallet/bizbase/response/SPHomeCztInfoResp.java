package com.velvilor.wallet.bizbase.response;

import com.velvilor.wallet.bizbase.bean.SPPayCard;
import com.velvilor.wallet.bizbase.net.SPBaseNetResponse;

import java.io.Serializable;
import java.util.List;

/**
 * Account info: login and real name, balance, freeze and pay-password state, ID-card expiry, and
 * (when asked for) the payment tools usable for one business.
 */
public class SPHomeCztInfoResp extends SPBaseNetResponse implements Serializable {
    public ResultObject resultObject;

    public static class ResultObject implements Serializable {
        public boolean isFreeze;
        public String loginName;
        public String trueName;
        public String certNo;
        public String isSetDigitPwd;
        public String availableBalance;
        /**
         * "5" the ID card has expired, "6" it expires soon.
         */
        public String certCardExpiredStatus;
        public PaymentToolBean paymentTool;
    }

    public static class PaymentToolBean implements Serializable {
        private List<SPPayCard> items;

        public List<SPPayCard> getItems() {
            return items;
        }
    }
}
