/*
 * Immutable record of one wallet session, made only through its Builder. SPAuthServiceImpl fills
 * in the host's token and user id and the time of the exchange, plus login name, member id and
 * third token when the server sends them. Logout and the session-match check read the tokens and
 * uhid back.
 */
package com.velvilor.wallet.auth;

import androidx.annotation.Keep;

import java.util.Map;

import app.net.UserInfo;

@Keep
public class SPUserInfo implements UserInfo {

    private String outToken;
    private String uhid;
    private String loginName;
    private String memberId;
    private String thirdToken;
    /**
     * Milliseconds from System.currentTimeMillis at the exchange; 0 if the builder never set it.
     */
    private long tokenTimestamp;
    private Map<String, String> mExtras;

    /**
     * Copies each builder value into its own field, so later builder changes do not affect an
     * instance already built.
     */
    private SPUserInfo(Builder builder) {
        outToken = builder.outToken;
        uhid = builder.uhid;
        loginName = builder.loginName;
        memberId = builder.memberId;
        thirdToken = builder.thirdToken;
        tokenTimestamp = builder.tokenTimestamp;
    }

    @Override
    public String getLoginName() {
        return loginName;
    }

    @Override
    public String getMemberId() {
        return memberId;
    }

    @Override
    public String getOutToken() {
        return outToken;
    }

    @Override
    public String getThirdToken() {
        return thirdToken;
    }

    public long getTokenTimestamp() {
        return tokenTimestamp;
    }

    @Override
    public String getUhid() {
        return uhid;
    }


    /**
     * Mutable and reusable: each build call makes a new SPUserInfo from the current values, and
     * any string left unset stays null.
     */
    public static final class Builder {
        private String outToken;
        private String uhid;
        private String loginName;
        private String memberId;
        private String thirdToken;
        private long tokenTimestamp;

        public Builder() {
        }

        public SPUserInfo build() {
            return new SPUserInfo(this);
        }

        public Builder setLoginName(String val) {
            loginName = val;
            return this;
        }

        public Builder setMemberId(String val) {
            memberId = val;
            return this;
        }

        public Builder setOutToken(String val) {
            outToken = val;
            return this;
        }

        public Builder setThirdToken(String val) {
            thirdToken = val;
            return this;
        }

        public Builder setTokenTimestamp(long val) {
            tokenTimestamp = val;
            return this;
        }

        public Builder setUhid(String val) {
            uhid = val;
            return this;
        }
    }
}
