package app.net;

import org.apache.http.HttpRequest;
import org.apache.http.ProtocolVersion;
import org.apache.http.protocol.HttpContext;

/**
 * A factory for {@link org.apache.http.HttpResponse} objects.
 */
public interface HttpResponseFactory {

    /**
     * Creates an HTTP response from elements of the status line.
     *
     * @param ver        the protocol version of the response
     * @param status     the status code of the response
     * @param context    the context of the response
     * @return  the newly created response
     */
    org.apache.http.HttpResponse
    createResponseWithStatus(ProtocolVersion ver, int status, HttpContext context);

    /**
     * Builds the response from the request rather than from an explicit version and status.
     */
    org.apache.http.HttpResponse
    createResponse(HttpRequest request, HttpContext context);

}
