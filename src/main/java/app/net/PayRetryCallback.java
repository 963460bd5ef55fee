package app.net;

/**
 * Told when the user chooses to enter the pay password again after a refused payment.
 */
public interface PayRetryCallback {

    void onRetry();
}
