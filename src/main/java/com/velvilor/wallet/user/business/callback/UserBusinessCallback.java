package com.velvilor.wallet.user.business.callback;

/**
 * Answers of the pay-password check: progress, the check's result, and a request to close.
 */
public interface UserBusinessCallback {

    void onShowProgress();

    void onPasswordChecked(boolean success, String resultCode, String resultMsg);

    void onCloseRequested();
}
