package com.velvilor.wallet.bindcard.respone;

import com.velvilor.wallet.bizbase.net.SPBaseNetResponse;

import java.io.Serializable;

/**
 * Answer of the bind-sign request: the card is bound; setPayPwdRequestNo names the following
 * set-password request when the account has no pay password yet.
 */
public class SPBindCardDoSignResp extends SPBaseNetResponse implements Serializable {

    public ResultObject resultObject;

    public static class ResultObject implements Serializable {
        public String agreementNo;
        public String setPayPwdRequestNo;
    }
}
