/*
 * Renames two inherited fields: getErrorCode returns resultCode and getErrorMessage returns
 * resultMessage, unchanged, whatever the outcome.
 */
package com.velvilor.wallet.user.response;

import com.velvilor.wallet.bizbase.net.SPBaseNetResponse;

/**
 * 设置支付密码结果
 */
public class SPSetPwdResp extends SPBaseNetResponse {

    public String getErrorCode() {
        return resultCode;
    }

    public String getErrorMessage() {
        return resultMessage;
    }
}
