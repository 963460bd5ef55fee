/*
 * Transfer confirm reply whose only field of its own is a ticket in the nested object;
 * resultObject may be null.
 */
package com.velvilor.wallet.charge_transfer_withdraw.response;

import com.velvilor.wallet.bizbase.net.SPBaseNetResponse;

/**
 * Transfer confirm reply.
 */
public class SPTransConfirm3Resp extends SPBaseNetResponse {
    public ResultObject resultObject;

    public static class ResultObject implements java.io.Serializable {
        public String bioassayTicket;
    }
}
