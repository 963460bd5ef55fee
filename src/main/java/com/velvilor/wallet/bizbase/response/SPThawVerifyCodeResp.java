package com.velvilor.wallet.bizbase.response;

import com.velvilor.wallet.bizbase.net.SPBaseNetResponse;

import java.io.Serializable;

/**
 * Answer of the unfreeze SMS code request: the requestNo the code belongs to.
 */
public class SPThawVerifyCodeResp extends SPBaseNetResponse {

    public ResultObject resultObject;

    public static class ResultObject implements Serializable {
        public String requestNo;
    }
}
