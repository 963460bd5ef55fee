package com.velvilor.wallet.user.business;

/**
 * What a pay-password screen offers its password logic.
 */
public interface PasswordContract {

    interface Callback {
        /** The screen is to close. */
        void onClose();
    }
}
