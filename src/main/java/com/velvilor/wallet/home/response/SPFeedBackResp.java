package com.velvilor.wallet.home.response;

import com.velvilor.wallet.bizbase.net.SPBaseNetResponse;

/**
 * Answer to the feedback request.
 */
public class SPFeedBackResp extends SPBaseNetResponse {
    private static final long serialVersionUID = 1L;
}
