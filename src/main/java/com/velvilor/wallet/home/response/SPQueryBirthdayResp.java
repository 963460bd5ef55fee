/*
 * Models the reply to a birthday query: the shared base response fields plus a result object
 * holding the birthday as a string.
 */
package com.velvilor.wallet.home.response;

import com.velvilor.wallet.bizbase.net.SPBaseNetResponse;

/**
 * 查询生日
 */
public class SPQueryBirthdayResp extends SPBaseNetResponse {
    private static final long serialVersionUID = 1668798934134121768L;
    public BirthdayResultObject resultObject;

    public static class BirthdayResultObject {
        public String birthday;
    }
}
