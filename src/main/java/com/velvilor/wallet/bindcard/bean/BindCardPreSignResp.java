package com.velvilor.wallet.bindcard.bean;

import com.velvilor.wallet.bizbase.net.SPBaseNetResponse;

import java.io.Serializable;

/**
 * Answer of /hps/preSign.htm: the server has sent an SMS code and names the sign request.
 */
public class BindCardPreSignResp extends SPBaseNetResponse {

    public ResultObject resultObject;

    public static class ResultObject implements Serializable {
        public String requestNo;
    }
}
