/*
 * Carries the red point list inside a nested resultObject, so readers go through
 * resultObject.redPoints; either level stays null unless something fills it.
 */
package com.velvilor.wallet.home.response;

import com.velvilor.wallet.bizbase.net.SPBaseNetResponse;
import com.velvilor.wallet.home.bean.SPRedPointBean;

import java.util.List;

/**
 * Red points the home page shows.
 */
public class SPRedPointConfigResp extends SPBaseNetResponse {
    private static final long serialVersionUID = 1L;
    public ResultObject resultObject;

    public static class ResultObject implements java.io.Serializable {
        private static final long serialVersionUID = 1L;
        public List<SPRedPointBean> redPoints;
    }
}
