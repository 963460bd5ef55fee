package com.velvilor.wallet.user.business;

/**
 * Pay-password logic shared by the password screens.
 */
public interface PasswordBusiness {

    interface Callback {
        /** The screen is to close. */
        void onClose();

        /** The screen is to load its data again. */
        void onReload();
    }
}
