/*
 * DefaultHttpClient subclass whose constructors all funnel into the two-argument one, and whose
 * processor adds a User-Agent step and response content decoding.
 */
package app.net;

import org.apache.http.annotation.ThreadSafe;
import org.apache.http.client.protocol.ResponseContentEncoding;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.BasicHttpProcessor;
import org.apache.http.protocol.RequestUserAgent;

@ThreadSafe
public class ThreadSafeHttpClient extends DefaultHttpClient {
    public ThreadSafeHttpClient(ClientConnectionManager params, HttpParams config) {
        super(params, config);
    }

    public ThreadSafeHttpClient(HttpParams config) {
        this(null, config);
    }

    public ThreadSafeHttpClient() {
        // The no-argument form ends by passing null for both the connection manager and the
        // params.
        this(null);
    }

    // Extends the default processor chain with one extra request and one extra response interceptor.
    @Override
    public BasicHttpProcessor createHttpProcessor() {
        BasicHttpProcessor processor = super.createHttpProcessor();

        // Appended after super's chain, so it runs after the default request interceptors; it sets
        // User-Agent from the params' user-agent value.
        processor.addRequestInterceptor(new RequestUserAgent());

        // Decodes gzip or deflate response entities according to their Content-Encoding header.
        processor.addResponseInterceptor(new ResponseContentEncoding());

        return processor;
    }
}
