/*
 * Wraps the cashier query answer, exposing the inherited result code and message and the order in
 * resultObject.
 */
package com.velvilor.wallet.pay.pay.respone;

import com.velvilor.wallet.bizbase.net.SPBaseNetResponse;
import com.velvilor.wallet.pay.pay.bean.SPCashierResultObject;

/**
 * 收银台查询结果
 */
public class SPCashierRespone extends SPBaseNetResponse {

    public SPCashierResultObject resultObject;

    public SPCashierResultObject getResultObject() {
        return resultObject;
    }

    public String getResultCode() {
        return resultCode;
    }

    /**
     * The only setter; it overwrites the inherited result code, so later readers see the new
     * value.
     */
    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultMessage() {
        return resultMessage;
    }
}
