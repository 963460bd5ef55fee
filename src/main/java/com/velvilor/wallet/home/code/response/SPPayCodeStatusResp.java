package com.velvilor.wallet.home.code.response;

import com.velvilor.wallet.bizbase.net.SPBaseNetResponse;

/**
 * The pay-code open status (ENABLED or SUSPEND) after a change or a tips acknowledge.
 */
public class SPPayCodeStatusResp extends SPBaseNetResponse {
    private static final long serialVersionUID = 1L;
    public ResultObject resultObject;

    public String getStatus() {
        return resultObject != null ? resultObject.status : null;
    }

    public static class ResultObject implements java.io.Serializable {
        private static final long serialVersionUID = 1L;
        public String status;
    }
}
