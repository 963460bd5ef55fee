/*
 * A BaseRequest that sends a fixed text body. The builder holds content and a MediaType. The
 * private constructor pulls them out through the builder's static getters, refuses null content
 * and falls back to form-urlencoded when no type was given.
 */
package com.velvilor.wallet.bizbase.net.okhttp.request;

import com.velvilor.wallet.bizbase.net.okhttp.RequestConfig;
import com.security.inner.jffcjpl.x;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public final class StringRequest extends BaseRequest {
    /**
     * Parsed once at class load; the literal is a well-formed type, so MediaType.parse yields a
     * non-null value.
     */
    private static MediaType DEFAULT_MEDIA_TYPE = MediaType.parse("application/x-www-form-urlencoded");
    private String content;
    private MediaType mediaType;


    /**
     * Private, so only code inside StringRequest, including the nested builder, can create
     * instances.
     */
    private StringRequest(StringRequestBuilder builder) {
        // The base constructor runs first, so a builder lacking both URL and content fails with
        // "url can not be null." rather than the content message.
        super(builder);
        this.content = (String) StringRequestBuilder.getContent(builder);
        this.mediaType = (MediaType) StringRequestBuilder.getMediaType(builder);
        // Only null is refused; an empty string "" passes and yields an empty body.
        if (this.content == null) {
            throw new IllegalArgumentException("the content can not be null !");
        }

        // Example: content("a=1") with no mediaType call ends up sent as
        // application/x-www-form-urlencoded.
        if (this.mediaType == null) {
            this.mediaType = DEFAULT_MEDIA_TYPE;
        }

    }

    @Override
    public Request createRequest(RequestBody requestBody) {
        return (Request) x.l(564, this, requestBody);
    }

    @Override
    public RequestBody createBody() {
        return (RequestBody) x.l(565, this);
    }


    /**
     * Builds the body part; the URL, headers and flags come from the inherited setters.
     */
    public static final class StringRequestBuilder extends RequestBuilder<StringRequestBuilder> {
        private MediaType type;
        private String content;

        public static String getContent(StringRequestBuilder obj) {
            return (String) x.l(559, obj);
        }

        public static MediaType getMediaType(StringRequestBuilder obj) {
            return (MediaType) x.l(560, obj);
        }

        @Override
        public RequestConfig build() {
            return (RequestConfig) x.l(561, this);
        }

        public StringRequestBuilder content(String content) {
            return (StringRequestBuilder) x.l(562, this, content);
        }

        public StringRequestBuilder mediaType(MediaType content) {
            return (StringRequestBuilder) x.l(563, this, content);
        }
    }
}
