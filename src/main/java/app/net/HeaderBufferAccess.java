package app.net;

import org.apache.http.Header;
import org.apache.http.util.CharArrayBuffer;

/**
 * A header that maintains its information in a buffer.
 */
public interface HeaderBufferAccess extends Header {

    /**
     * Obtains the buffer with the header information.
     *
     * @return  the buffer with the header information
     */
    CharArrayBuffer getBuffer();

    /**
     * Obtains the position of the value in the buffer.
     *
     * @return  the position of the value in the buffer
     */
    int getValuePos();
}
