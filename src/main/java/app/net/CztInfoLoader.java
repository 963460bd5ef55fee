/*
 * Loads account info for an actionType and answers through a CztInfoCallback.
 */
package app.net;

public interface CztInfoLoader {

    void loadCztInfo(String actionType, CztInfoCallback callback);
}
