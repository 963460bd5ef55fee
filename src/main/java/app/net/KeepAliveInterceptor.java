/*
 * Apache request interceptor that gives each request a Connection: Keep-Alive header when it has
 * none, but never touches CONNECT requests.
 */
package app.net;

import java.io.IOException;

import org.apache.http.HttpException;

/**
 * Adds a Keep-Alive Connection header to every non-CONNECT request that has none.
 */
public class KeepAliveInterceptor implements org.apache.http.HttpRequestInterceptor {

    public KeepAliveInterceptor() {
        super();
    }

    @Override
    public void process(final org.apache.http.HttpRequest request, final org.apache.http.protocol.HttpContext context)
            throws HttpException, IOException {
        if (request == null) {
            // A null request is rejected before any header is read.
            throw new IllegalArgumentException("HTTP request may not be null");
        }
        // CONNECT is matched ignoring case, and such requests pass through unchanged.
        if (request.getRequestLine().getMethod().equalsIgnoreCase("CONNECT")) {
            return;
        }
        // An existing Connection header, such as close, is kept as it is.
        if (!request.containsHeader("Connection")) {
            request.addHeader("Connection", "Keep-Alive");
        }
    }

}
