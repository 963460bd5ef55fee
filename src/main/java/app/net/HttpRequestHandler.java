/*
 * Callback that fills in an Apache HttpResponse for a request given as a StreamProvider within an
 * HttpContext, and may throw HttpException.
 */
package app.net;

import org.apache.http.HttpException;
import org.apache.http.protocol.HttpContext;

/**
 * A request handler callback interface.
 */
public interface HttpRequestHandler {

    void handle(StreamProvider request, org.apache.http.HttpResponse response, HttpContext context)
            throws HttpException;

}
