/*
 * Reports an operation's outcome as a success flag and an integer code.
 */
package app.net;

public interface ResultCallback {
    void onResult(boolean success, int code);
}
