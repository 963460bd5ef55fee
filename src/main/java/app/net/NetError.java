package app.net;

import java.io.Serializable;

/**
 * A failed wallet request or step: the server's resultCode (or a local code such as "-3" for a
 * user cancel) and its message.
 */
public class NetError implements Serializable {

    private final String code;
    private final String message;

    public NetError(String code) {
        this(code, null);
    }

    public NetError(String code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "NetError{" + code + ", " + message + "}";
    }
}
