/*
 * Reply model holding a single arrival-time code, reached through a null-safe getter.
 */
package com.velvilor.wallet.charge_transfer_withdraw.response;

import com.velvilor.wallet.bizbase.net.SPBaseNetResponse;

/**
 * When transfers reach the payee: delayTransferType (real time, 2 hours or 24 hours).
 */
public class SPQueryTransferTime extends SPBaseNetResponse {
    private static final long serialVersionUID = 1L;
    public ResultObject resultObject;

    /**
     * Returns null both when resultObject is missing and when its delayTransferType is unset, so a
     * caller cannot tell those two cases apart.
     */
    public String getDelayTransferType() {
        return resultObject != null ? resultObject.delayTransferType : null;
    }

    public static class ResultObject implements java.io.Serializable {
        private static final long serialVersionUID = 1L;
        public String delayTransferType;
    }
}
