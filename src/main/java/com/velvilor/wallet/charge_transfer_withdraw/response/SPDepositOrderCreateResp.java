package com.velvilor.wallet.charge_transfer_withdraw.response;

import com.velvilor.wallet.bizbase.net.SPBaseNetResponse;

/**
 * Deposit order reply: the card paid from and, when a face check is needed, its ticket.
 */
public class SPDepositOrderCreateResp extends SPBaseNetResponse {
    public ResultObject resultObject;

    public static class ResultObject implements java.io.Serializable {
        public String bioassayTicket;
        public String bankName;
        public String cardNo;
    }
}
