/*
 * Holds one fetched batch of pay codes together with the payment modes whose mapping codes go into
 * them, plus a memberId that marks whose batch it is. The getters shield callers from a missing
 * resultObject: the lists then come back empty and the batch number null.
 */
package com.velvilor.wallet.home.code.response;

import com.velvilor.wallet.bizbase.net.SPBaseNetResponse;
import com.velvilor.wallet.home.code.bean.SPPayCodeInfo;
import com.velvilor.wallet.home.code.bean.SPPayModes;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A batch of pay codes with the mapping code of each payment method; cached whole (serialized)
 * for the member it was fetched for.
 */
public class SPBatchPayCodeResp extends SPBaseNetResponse implements Serializable {
    /**
     * Must stay unchanged, or copies serialized earlier fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 1L;
    public ResultObject resultObject;
    /**
     * Only set through setMemberId in this class.
     */
    private String memberId;

    public static class ResultObject implements Serializable {
        private static final long serialVersionUID = 1L;
        public String batchNo;
        public List<SPPayCodeInfo> payCodes = new ArrayList<>();
        public List<SPPayModes> payModes = new ArrayList<>();
    }

    public List<SPPayCodeInfo> getPayCodes() {
        // With no resultObject a new empty list is returned on each call, so anything added to it
        // is not kept.
        return resultObject != null ? resultObject.payCodes : new ArrayList<SPPayCodeInfo>();
    }

    public List<SPPayModes> getPayModes() {
        return resultObject != null ? resultObject.payModes : new ArrayList<SPPayModes>();
    }

    public String getBatchNo() {
        return resultObject != null ? resultObject.batchNo : null;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }
}
