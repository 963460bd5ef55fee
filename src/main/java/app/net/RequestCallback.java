/*
 * Reports either result data or a NetError, each alongside the request object.
 */
package app.net;

public interface RequestCallback {
	void onSuccess(Object data, Object request);

	boolean handleFailure(NetError e, Object request);
}
