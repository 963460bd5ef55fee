package com.velvilor.wallet.charge_transfer_withdraw.response;

import com.velvilor.wallet.bizbase.net.SPBaseNetResponse;

/**
 * Whether the payee name must be verified ("Y") before this transfer.
 */
public class SPPayeeNameQryResp extends SPBaseNetResponse {
    public ResultObject resultObject;

    public static class ResultObject implements java.io.Serializable {
        public String verifyPayeeName;
    }
}
