package app.net;

/**
 * Pay entry side of the cashier query: the SPCashierRespone on success, the NetError on failure.
 */
public interface CashierCallback {

    void onCashierResult(Object result);

    /**
     * Answers true when the error was handled.
     */
    boolean onError(Object error);
}
