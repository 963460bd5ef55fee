package app.net;

/**
 * A screen that takes the answers of several tagged requests: onSuccess and onFail get the
 * request's tag; onNetError reports a network failure of a named call. A failure handed over as a
 * RequestCallback reaches onFail.
 */
public interface NetCallback extends RequestCallback {

    void onSuccess(Object data, Object tag);

    boolean onFail(NetError error, Object tag);

    void onNetError(NetError error, String method);

    @Override
    default boolean handleFailure(NetError e, Object request) {
        return onFail(e, request);
    }
}
