/*
 * Holds one advert code with the list of adverts returned for it, as one entry of
 * SPAdvertContentsResp.
 */
package com.velvilor.wallet.home.response;

import com.velvilor.wallet.home.bean.SPAdvertDetail;

import java.io.Serializable;
import java.util.List;

/**
 * The adverts of one advert code.
 */
public class SPAdvertDetailResp implements Serializable {
    private static final long serialVersionUID = 1L;
    public String adCode;
    public List<SPAdvertDetail> ads;
}
