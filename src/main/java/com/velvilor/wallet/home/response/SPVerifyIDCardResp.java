package com.velvilor.wallet.home.response;

import com.velvilor.wallet.bizbase.net.SPBaseNetResponse;

/**
 * Answer to the ID-card check; requestNo carries the check on to setting the password.
 */
public class SPVerifyIDCardResp extends SPBaseNetResponse {
    private static final long serialVersionUID = 1L;
    public ResultObject resultObject;

    public static class ResultObject implements java.io.Serializable {
        private static final long serialVersionUID = 1L;
        public String requestNo;
    }
}
