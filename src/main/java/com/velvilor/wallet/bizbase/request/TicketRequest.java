/*
 * Defines the ticket request as a NetRequest subtype. Its operation path, request-encryption and
 * response-decryption flags and post-content format come from the overridden methods. Its body
 * fields are a nonce, a timestamp, a signature, a package name and a package signature. A caller
 * sets these on TicketRequestBuilder and then calls build(). The private constructor then copies
 * all five out of the builder through the builder's static getters. apiVersion is not among the
 * builder's fields, so each instance carries the v2 constant.
 */
package com.velvilor.wallet.bizbase.request;

import com.velvilor.wallet.bizbase.net.NetRequest;
import com.security.inner.jffcjpl.x;

/**
 * 请求ticker
 * <p>
 * Method bodies run in the protected runtime {@link x} under fixed indices.
 */
public final class TicketRequest extends NetRequest {
    /**
     * Public constants, so other code can name the API version and operation path without building
     * a request.
     */
    public final static String sApiVersion_GetTicket = "v2";
    public final static String sOperation = "/getTicket.htm";
    /**
     * The builder has no setter for this, so every ticket request starts with the v2 version.
     */
    private String apiVersion = sApiVersion_GetTicket;
    private String nonceStr;
    private String timestamp;
    private String sign;
    private String pkgName;
    private String pkgSign;

    @Override
    public String getOperation() {
        return (String) x.l(653, this);
    }

    @Override
    public boolean isReqNeedEncrypt() {
        return x.z(655, this);
    }

    @Override
    public boolean isRespNeedDecrypt() {
        return x.z(656, this);
    }

    @Override
    public int getPostContentFormat() {
        return x.i(654, this);
    }

    /**
     * Private, so outside code has to use TicketRequestBuilder. Each of the five body fields is
     * read through the matching static getter, one call per field.
     */
    private TicketRequest(final TicketRequestBuilder builder) {
        nonceStr = TicketRequestBuilder.getNonceStr(builder);
        timestamp = TicketRequestBuilder.getTimestamp(builder);
        sign = TicketRequestBuilder.getSign(builder);
        pkgName = TicketRequestBuilder.getPkgName(builder);
        pkgSign = TicketRequestBuilder.getPkgSign(builder);
    }

    /**
     * @Description:Builder for TicketRequest
     */
    public final static class TicketRequestBuilder {

        /**
         * Holds the same five body fields as the request. Each setter below is declared to return
         * the builder, so calls can be chained before build().
         */
        private String nonceStr;
        private String timestamp;
        private String sign;
        private String pkgName;
        private String pkgSign;

        public TicketRequestBuilder setNonceStr(String nonceStr) {
            return (TicketRequestBuilder) x.l(648, this, nonceStr);
        }

        public TicketRequestBuilder setTimestamp(String timestamp) {
            return (TicketRequestBuilder) x.l(649, this, timestamp);
        }

        public TicketRequestBuilder setSign(String sign) {
            return (TicketRequestBuilder) x.l(650, this, sign);
        }

        public TicketRequestBuilder setPkgName(String pkgName) {
            return (TicketRequestBuilder) x.l(651, this, pkgName);
        }

        public TicketRequestBuilder setPkgSign(String pkgSign) {
            return (TicketRequestBuilder) x.l(652, this, pkgSign);
        }

        public TicketRequest build() {
            return (TicketRequest) x.l(647, this);
        }

        /**
         * These static getters are how the request's private constructor pulls each builder field
         * across.
         */
        public static String getNonceStr(TicketRequestBuilder builder) {
            return (String) x.l(642, builder);
        }

        public static String getTimestamp(TicketRequestBuilder builder) {
            return (String) x.l(643, builder);
        }

        public static String getSign(TicketRequestBuilder builder) {
            return (String) x.l(644, builder);
        }

        public static String getPkgName(TicketRequestBuilder builder) {
            return (String) x.l(645, builder);
        }

        public static String getPkgSign(TicketRequestBuilder builder) {
            return (String) x.l(646, builder);
        }

    }

}
