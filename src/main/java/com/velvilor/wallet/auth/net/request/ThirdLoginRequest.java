/*
 * Describes a third-party login call. The Builder collects an external token and a uhid, build
 * hands the builder to the private constructor, which copies both values, and getOperation
 * supplies the endpoint path.
 */
package com.velvilor.wallet.auth.net.request;

import com.velvilor.wallet.bizbase.net.NetRequest;

/**
 * 第三方登录请求
 */
public class ThirdLoginRequest extends NetRequest {
    private String outToken;
    private String uhid;

    /**
     * Reachable only through Builder.build; any builder field that was never set arrives here as
     * null.
     */
    private ThirdLoginRequest(Builder builder) {
        outToken = builder.outToken;
        uhid = builder.uhid;
    }

    /**
     * 请求接口
     */
    @Override
    public String getOperation() {
        return "/v3/thirdLogin.htm";
    }

    public static final class Builder {
        private String outToken;
        private String uhid;

        public ThirdLoginRequest build() {
            return new ThirdLoginRequest(this);
        }

        public Builder setOutToken(String outToken) {
            this.outToken = outToken;
            return this;
        }

        public Builder setUhid(String uhid) {
            this.uhid = uhid;
            return this;
        }
    }
}
