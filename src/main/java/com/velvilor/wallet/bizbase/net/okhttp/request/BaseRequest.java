/*
 * Base for OkHttp-backed requests. A subclass's RequestBuilder collects the URL, headers and
 * flags. The constructor copies them into an OkHttp Request.Builder, tags included, and rejects a
 * null URL. Subclasses supply the body through createBody and turn it into a Request through
 * createRequest. buildRequestConfig and buildRequest are the outward entry points.
 */
package com.velvilor.wallet.bizbase.net.okhttp.request;

import android.text.TextUtils;

import com.velvilor.wallet.bizbase.net.okhttp.RequestConfig;
import com.security.inner.jffcjpl.x;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.RequestBody;

public abstract class BaseRequest {

    /**
     * One map per request; it is attached whole as the OkHttp tag, so interceptors can read these
     * flags by their string keys.
     */
    public Map<String, Object> tags = new HashMap<String, Object>();

    /**
     * OkHttp's own builder, not this class's RequestBuilder of the same name; it is created fresh
     * for each instance.
     */
    public Request.Builder requestBuilder;

    public String url;

    public Map<String, String> headers;

    /**
     * Takes a RequestBody, so a body from createBody is meant to be passed in.
     */
    public abstract Request createRequest(RequestBody requestBody);

    public abstract RequestBody createBody();

    public BaseRequest(RequestBuilder requestBuilder) {
        this.requestBuilder = new Request.Builder();
        this.url = requestBuilder.url;
        this.headers = requestBuilder.headers;

        // A null tag is simply left out; the four boolean flags below are always stored,
        // autoboxed, and default to false.
        if (requestBuilder.tag != null) {
            tags.put("KEY_REQUEST_TAG", requestBuilder.tag);
        }
        tags.put("KEY_REQUEST_NEED_ENCRYPT", requestBuilder.needEncrypt);
        tags.put("KEY_RESPONSE_NEED_DECRYPT", requestBuilder.needDecrypt);
        tags.put("KEY_HTTP_RAW", requestBuilder.raw);
        tags.put("KEY_REQUEST_SHOULD_CACHE", requestBuilder.shouldCache);
        // TextUtils.isEmpty treats both null and "" as empty, so neither is stored under
        // KEY_REQUEST_NAME_ID.
        if (!TextUtils.isEmpty(requestBuilder.nameId)) {
            tags.put("KEY_REQUEST_NAME_ID", requestBuilder.nameId);
        }
        // The cache identity is stored only when caching is on, and it may still be null, since
        // HashMap accepts null values.
        if (requestBuilder.shouldCache) {
            tags.put("KEY_REQUEST_CACHE_IDENTITY", requestBuilder.cacheIdentity);
        }

        // Checked after the tags are filled but before OkHttp's builder sees the URL, so a missing
        // URL fails here with a clear message.
        if (this.url == null) {
            throw new IllegalArgumentException("url can not be null.");
        }

        //添加url到Builder中
        this.requestBuilder.url(url).tag(tags);
        // Headers.Builder.add throws on names or values that OkHttp rejects, such as a null value,
        // so one bad entry aborts construction.
        Headers.Builder headerBuilder = new Headers.Builder();

        // With a null or empty map, headers() is never called and the Request.Builder keeps its
        // empty default header set.
        if (headers != null && !headers.isEmpty()) {
            for (String key : headers.keySet()) {
                headerBuilder.add(key, headers.get(key));
            }
            // headers() replaces every header already on the builder rather than appending to
            // them.
            this.requestBuilder.headers(headerBuilder.build());
        }
    }

    public RequestConfig buildRequestConfig() {
        //构建请求配置
        return (RequestConfig) x.l(554, this);
    }

    public Request buildRequest() {
        //构建requst
        return (Request) x.l(555, this);
    }

    //获取标签
    public Map<String, Object> getTags() {
        return (Map<String, Object>) x.l(556, this);
    }


    //采用构造模式来设计类
    public static abstract class RequestBuilder<T extends RequestBuilder> {
        public String url;
        public Object tag;
        public Map<String, String> headers;
        /**
         * Plain public defaults; a builder on which no setter is called produces all four flags
         * false in the tags.
         */
        public boolean needEncrypt = false;
        public boolean needDecrypt = false;
        public boolean raw = false;
        public boolean shouldCache = false;
        public String cacheIdentity;
        public String nameId;

        public RequestBuilder() {
        }

        /**
         * Each concrete builder yields a RequestConfig, not a BaseRequest.
         */
        public abstract RequestConfig build();

        public T url(String url) {
            return (T) x.l(542, this, url);
        }

        public T headers(Map<String, String> headers) {
            return (T) x.l(543, this, headers);
        }

        public T needEncrypt(boolean needEncrypt) {
            return (T) x.l(544, this, needEncrypt);
        }

        public T needDecrypt(boolean needDecrypt) {
            return (T) x.l(545, this, needDecrypt);
        }

        public T raw(boolean raw) {
            return (T) x.l(546, this, raw);
        }

        public T cacheIdentity(String cacheIdentity) {
            return (T) x.l(547, this, cacheIdentity);
        }

        public T shouldCache(boolean shouldCache) {
            return (T) x.l(548, this, shouldCache);
        }

        public T tag2(Object object) {
            return (T) x.l(549, this, object);
        }

        public T nameId(String nameId) {
            return (T) x.l(550, this, nameId);
        }

        public T addHeader(String key, String value) {
            return (T) x.l(541, this, key, value);
        }
    }
}
