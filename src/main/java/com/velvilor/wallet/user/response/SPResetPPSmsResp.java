/*
 * Same shape as the card-check response: a lone requestNo inside resultObject, which is null until
 * something sets it.
 */
package com.velvilor.wallet.user.response;

import com.velvilor.wallet.bizbase.net.SPBaseNetResponse;

import java.io.Serializable;

/**
 * 找回支付密码：短信验证码校验结果
 */
public class SPResetPPSmsResp extends SPBaseNetResponse {

    public ResultObject resultObject;

    public static class ResultObject implements Serializable {
        public String requestNo;
    }
}
