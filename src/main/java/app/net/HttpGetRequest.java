package app.net;

import java.net.URI;

import org.apache.http.annotation.NotThreadSafe;
import org.apache.http.client.methods.HttpRequestBase;

/**
 * This class represents an HTTP GET request message. This class is mutable and not 
 * thread safe.
 */
@NotThreadSafe
public class HttpGetRequest extends HttpRequestBase {

    public final static String METHOD_NAME = "GET";

    /**
     * Sets no URI; setURI supplies one afterwards.
     */
    public HttpGetRequest() {
        super();
    }

    public HttpGetRequest(final URI uri) {
        super();
        setURI(uri);
    }

    /**
     * @throws IllegalArgumentException if the uri is invalid.
     */
    public HttpGetRequest(final String uri) {
        super();
        // URI.create turns URISyntaxException into an unchecked IllegalArgumentException, so no
        // checked exception is declared here.
        setURI(URI.create(uri));
    }

    @Override
    public String getMethod() {
        return METHOD_NAME;
    }

}
