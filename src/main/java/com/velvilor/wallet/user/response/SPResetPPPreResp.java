/*
 * Adds only resultObject.requestNo to the base response; resultObject stays null unless filled, so
 * check it before reading.
 */
package com.velvilor.wallet.user.response;

import com.velvilor.wallet.bizbase.net.SPBaseNetResponse;

import java.io.Serializable;

/**
 * 找回支付密码：银行卡信息校验结果
 */
public class SPResetPPPreResp extends SPBaseNetResponse {

    public ResultObject resultObject;

    public static class ResultObject implements Serializable {
        public String requestNo;
    }
}
