package com.velvilor.wallet.home.response;

import com.velvilor.wallet.bizbase.net.SPBaseNetResponse;

/**
 * Where expired red packets go back to (refundType).
 */
public class SPQueryRedPackageRefundResp extends SPBaseNetResponse {
    private static final long serialVersionUID = 1L;
    public String refundType;
}
