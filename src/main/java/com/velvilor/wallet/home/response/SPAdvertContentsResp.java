package com.velvilor.wallet.home.response;

import com.velvilor.wallet.bizbase.net.SPBaseNetResponse;

import java.util.List;

/**
 * Advert details for the advert codes asked, one entry per code.
 */
public class SPAdvertContentsResp extends SPBaseNetResponse {
    private static final long serialVersionUID = 1L;
    public List<SPAdvertDetailResp> contents;
}
