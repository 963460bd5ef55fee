package com.velvilor.wallet.bizbase.response;

import com.velvilor.wallet.bizbase.net.SPBaseNetResponse;

import java.io.Serializable;

/**
 * Answer of the liveness-ticket request; an empty ticket means no face check is needed.
 */
public class SPBioassayTicketRespone extends SPBaseNetResponse {

    public ResultObject resultObject;

    public static class ResultObject implements Serializable {
        private String bioassayTicket;

        public String getBioassayTicket() {
            return bioassayTicket;
        }
    }
}
