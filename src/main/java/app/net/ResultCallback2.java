/*
 * Four no-argument callbacks that a caller implements to learn how an operation ended.
 */
package app.net;

public interface ResultCallback2 {
    void onSuccess2();

    void onFailure();

    void onComplete();

    void onCancel();
}
