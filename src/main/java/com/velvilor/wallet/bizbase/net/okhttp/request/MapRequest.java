/*
 * A BaseRequest whose builder carries a String-to-String map of params. MapRequestBuilder.build
 * produces a RequestConfig. signParams takes content plus a header map and returns a String, and
 * createBody and createRequest supply the body and the Request for the base class.
 */
package com.velvilor.wallet.bizbase.net.okhttp.request;

import com.velvilor.wallet.bizbase.net.okhttp.RequestConfig;
import com.security.inner.jffcjpl.x;

import java.util.Map;

import okhttp3.Request;
import okhttp3.RequestBody;

public final class MapRequest extends BaseRequest {

    /**
     * The base constructor reads url, headers and flags from this builder, so the URL must be set
     * first or an IllegalArgumentException follows.
     */
    public MapRequest(MapRequestBuilder requestBuilder) {
        super(requestBuilder);
    }

    @Override
    public Request createRequest(RequestBody requestBody) {
        return (Request) x.l(557, this, requestBody);
    }

    @Override
    public RequestBody createBody() {
        return (RequestBody) x.l(558, this);
    }


    public static final class MapRequestBuilder
            extends RequestBuilder<MapRequestBuilder> {
        /**
         * Set through setParams, which returns the builder for chaining.
         */
        private Map<String, String> params;

        private String signParams(String content, Map<String, String> header) {
            return (String) x.l(551, this, content, header);
        }

        @Override
        public RequestConfig build() {
            return (RequestConfig) x.l(552, this);
        }

        public MapRequestBuilder setParams(Map<String, String> params) {
            return (MapRequestBuilder) x.l(553, this, params);
        }
    }
}
