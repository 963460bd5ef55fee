/*
 * Parsed answer of the card-BIN check. IdentityCheckFragment receives it as a Serializable
 * argument and reads bankCode, bankName and cardType from resultObject, treating a missing
 * resultObject as all null.
 */
package com.velvilor.wallet.bindcard.respone;

import com.velvilor.wallet.bizbase.net.SPBaseNetResponse;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Answer of the card-BIN check: the card's bank and type ("DR" debit, "CR" credit).
 */
public class SPBindCardCheckBinResp extends SPBaseNetResponse implements Serializable {

    public ResultObject resultObject;

    public static class ResultObject implements Serializable {
        public String bankCode;
        public String bankName;
        public String cardType;
        public String needSendSms;
        /**
         * Declared as ArrayList, a Serializable type, so the whole answer can be put in a Bundle.
         */
        public ArrayList<BankProtocol> bankProtocols;
    }

    public static class BankProtocol implements Serializable {
        public String protocolName;
        public String protocolUrl;
    }
}
