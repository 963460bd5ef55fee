/*
 * Response of the home grid request: a version and, inside resultObject, a timestamp and the
 * categories, each holding the sub-apps the grid cells show.
 */
package com.velvilor.wallet.home.homepage.bean;

import com.velvilor.wallet.bizbase.net.SPBaseNetResponse;
import com.velvilor.wallet.home.bean.SPCategoryBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid data: the categories with their sub-apps.
 */
public class SPHomeInfoResp extends SPBaseNetResponse {
    /**
     * Kept fixed so that serialized copies still deserialize.
     */
    private static final long serialVersionUID = 1L;
    public String version;
    public ResultObject resultObject;

    public static class ResultObject implements java.io.Serializable {
        private static final long serialVersionUID = 1L;
        public String timestamp;
        public List<SPCategoryBean> categoryList = new ArrayList<>();
    }
}
