package app.net;

/**
 * A cashier screen that pays: told when a payment starts and ends, and when the user retries.
 */
public interface PayResultListener extends PayRetryCallback {

    void onPayStart();

    void onPayEnd();
}
