package app.net;

public interface StreamProvider extends HttpMessage {
    
    /**
     * Despite the name, this returns the message's RequestLine.
     */
    RequestLine getStream();
}
