package app.net;

import java.io.Serializable;

/**
 * A failed wallet request or step: the server's resultCode (or a local code such as "-3" for a
 * user cancel) and its message.
 */
public class NetError implements Serializable {

    private final String code;
    private final String message;
    /**
     * What a handler needs besides code and message, e.g. the response that carried the error
     * ("NET_RESULT_OBJECT") or a bioassay ticket.
     */
    private final java.util.Map<String, Object> extras = new java.util.HashMap<>();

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

    public Object getExtra(String key) {
        return extras.get(key);
    }

    public void putExtra(String key, Object value) {
        extras.put(key, value);
    }

    @Override
    public String toString() {
        return "NetError{" + code + ", " + message + "}";
    }
}
