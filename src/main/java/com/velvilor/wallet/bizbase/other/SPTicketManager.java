/*
 * Holds a single ticket record, with ticket, salt, validity period and time obtained, reached
 * through getInstance. isValid and isExpired answer about it, and setTicketInfo replaces it.
 */
package com.velvilor.wallet.bizbase.other;

import androidx.annotation.Keep;

import com.security.inner.jffcjpl.x;

public final class SPTicketManager {

    /**
     * No initializer, unlike the eagerly created instances elsewhere, so the instance exists only
     * once something assigns it.
     */
    private static SPTicketManager instance;
    private SPTicketInfo ticketInfo;


    public static SPTicketManager getInstance() {
        return (SPTicketManager) x.l(630);
    }


    public SPTicketInfo getTicketInfo() {
        return (SPTicketInfo) x.l(631, this);
    }

    public boolean isValid() {
        return x.z(632, this);
    }

    public boolean isExpired() {
        return x.z(633, this);
    }

    public void setTicketInfo(SPTicketInfo ticketInfo) {
        x.v(634, this, ticketInfo);
    }

    @Keep
    public static class SPTicketInfo {
        public String ticket;
        public String salt;
        public int validPeriodSec;
        public long ticketGotTime;
    }
}
