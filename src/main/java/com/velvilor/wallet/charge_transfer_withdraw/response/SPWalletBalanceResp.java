/*
 * Balance reply model; the amount sits in the nested object, and resultObject is null when the
 * reply carries none.
 */
package com.velvilor.wallet.charge_transfer_withdraw.response;

import com.velvilor.wallet.bizbase.net.SPBaseNetResponse;

/**
 * The available balance of the wallet.
 */
public class SPWalletBalanceResp extends SPBaseNetResponse {
    private static final long serialVersionUID = 1L;
    public ResultObject resultObject;

    public static class ResultObject implements java.io.Serializable {
        private static final long serialVersionUID = 1L;
        /**
         * Kept as a string; no parsing into a number happens here.
         */
        public String availableBalance;
    }
}
