/*
 * Apache HTTP request that can carry a body: it adds a settable entity to BasicHttpRequest and
 * reports whether an Expect: 100-continue header was set.
 */
package app.net;

import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.ProtocolVersion;
import org.apache.http.RequestLine;
import org.apache.http.message.BasicHttpRequest;

/**
 * 可携带实体的 HTTP 请求。
 */
public class HttpEntityEnclosingRequestImpl extends BasicHttpRequest implements HttpEntityEnclosingRequest {

    /**
     * Starts null and holds whatever setEntity last stored, including null.
     */
    private org.apache.http.HttpEntity entity;

    public HttpEntityEnclosingRequestImpl(RequestLine requestline) {
        super(requestline);
    }

    public HttpEntityEnclosingRequestImpl(String method, String uri, ProtocolVersion version) {
        super(method, uri, version);
    }

    public HttpEntityEnclosingRequestImpl(String method, String uri) {
        super(method, uri);
    }

    @Override
    public org.apache.http.HttpEntity getEntity() {
        return this.entity;
    }

    @Override
    public void setEntity(final org.apache.http.HttpEntity entity) {
        this.entity = entity;
    }

    @Override
    public boolean expectContinue() {
        final org.apache.http.Header expect = getFirstHeader("Expect");
        // Only the first Expect header counts and its value is compared ignoring case, so
        // 100-Continue returns true while a missing header returns false.
        return expect != null && "100-continue".equalsIgnoreCase(expect.getValue());
    }
}
