/*
 * Wraps the bioassay status answer. getErrorCode and getErrorMessage return the inherited
 * resultCode and resultMessage under other names, and the status string sits one level down in
 * ResultObject, which stays null unless filled in.
 */
package com.velvilor.wallet.ksface.respone;

import com.velvilor.wallet.bizbase.net.SPBaseNetResponse;

/**
 * Status of a bioassay check; bioassayAuthStatus is "ING" while it runs.
 */
public class SPLiveRespone extends SPBaseNetResponse {
    private ResultObject resultObject;

    public String getErrorCode() {
        return resultCode;
    }

    public String getErrorMessage() {
        return resultMessage;
    }

    public ResultObject getResultObject() {
        return resultObject;
    }

    public static class ResultObject implements java.io.Serializable {
        private String bioassayAuthStatus;

        public String getBioassayAuthStatus() {
            return bioassayAuthStatus;
        }
    }
}
