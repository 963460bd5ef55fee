/*
 * HTTP message that can also hand out a RequestLine through getStream.
 */
package app.net;

import org.apache.http.HttpMessage;
import org.apache.http.RequestLine;

public interface StreamProvider extends HttpMessage {
    
    RequestLine getStream();
}
