package com.velvilor.wallet.home.homepage.bean;

import com.velvilor.wallet.bizbase.net.SPBaseNetResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Head data: every element in elementList; the screens sort them into listHeader (head bar),
 * listAlipay (balance screen) and listPay (settings list).
 */
public class SPApplicationResp extends SPBaseNetResponse {
    private static final long serialVersionUID = 1L;
    public String version;
    public ResultObject resultObject;

    public static class ResultObject implements java.io.Serializable {
        private static final long serialVersionUID = 1L;
        /**
         * false asks the client to fetch again even though the cache is fresh.
         */
        public boolean flag;
        public String timestamp;
        public List<SPApplicationBean> elementList = new ArrayList<>();
        public List<SPApplicationBean> listHeader = new ArrayList<>();
        public List<SPApplicationBean> listAlipay = new ArrayList<>();
        public List<SPApplicationBean> listPay = new ArrayList<>();
    }
}
