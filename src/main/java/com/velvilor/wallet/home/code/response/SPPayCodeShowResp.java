package com.velvilor.wallet.home.code.response;

import com.velvilor.wallet.bizbase.net.SPBaseNetResponse;

/**
 * Status of the pay code just shown; anything but VALID asks for a new code.
 */
public class SPPayCodeShowResp extends SPBaseNetResponse {
    private static final long serialVersionUID = 1L;
    public ResultObject resultObject;

    public String getPayCodeStatus() {
        return resultObject != null ? resultObject.payCodeStatus : null;
    }

    public static class ResultObject implements java.io.Serializable {
        private static final long serialVersionUID = 1L;
        public String payCodeStatus;
    }
}
