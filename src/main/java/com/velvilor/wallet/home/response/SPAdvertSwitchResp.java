package com.velvilor.wallet.home.response;

import com.velvilor.wallet.bizbase.net.SPBaseNetResponse;

import java.io.Serializable;
import java.util.List;

/**
 * Which advert codes are switched on, with the page id each belongs to.
 */
public class SPAdvertSwitchResp extends SPBaseNetResponse implements Serializable {
    private static final long serialVersionUID = 1L;
    public List<AdSwitch> switches;

    public static class AdSwitch implements Serializable {
        private static final long serialVersionUID = 1L;
        public String adCode;
        public String pageId;
    }
}
