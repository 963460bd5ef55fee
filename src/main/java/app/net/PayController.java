package app.net;

/**
 * Loads the account and payment-tool info a screen shows.
 */
public interface PayController {

    void queryHomeInfo(String actionType);

    void onDestroy();
}
