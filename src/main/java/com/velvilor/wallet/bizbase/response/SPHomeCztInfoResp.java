package com.velvilor.wallet.bizbase.response;

import com.velvilor.wallet.bizbase.bean.SPPayCard;
import com.velvilor.wallet.bizbase.net.SPBaseNetResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Account info: login name, real name and cert number, pay-password state, balance and (when
 * asked for) the payment tools.
 */
public class SPHomeCztInfoResp extends SPBaseNetResponse implements Serializable {
    private static final long serialVersionUID = 1L;
    public ResultObject resultObject;

    public static class ResultObject implements Serializable {
        private static final long serialVersionUID = 1L;
        public String loginName;
        public String certNo;
        /**
         * "Y" when a digit pay password is set, "N" when not.
         */
        public String isSetDigitPwd;
        public String trueName;
        public String availableBalance;
        public PaymentToolBean paymentTool;
    }

    public static class PaymentToolBean implements Serializable {
        private static final long serialVersionUID = 1L;
        private ArrayList<SPPayCard> items;

        public List<SPPayCard> getItems() {
            return items;
        }
    }
}
