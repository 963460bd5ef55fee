package com.velvilor.wallet.auth.net.response;

import com.velvilor.wallet.bizbase.net.SPBaseNetResponse;

/**
 * Answer of /v3/thirdLogin.htm: the wallet account the host's user was logged into.
 */
public class SPThirdLoginResp extends SPBaseNetResponse {

    public ResultObject resultObject;

    public static class ResultObject implements java.io.Serializable {
        public String loginName;
        public String memberId;
        public String thirdToken;
    }
}
