package com.velvilor.wallet.user.business;

/**
 * 业务流程回调
 */
public class BusinessCallbacks {

    /**
     * Told when the flow that owns a screen is over and the screen should close.
     */
    public interface Listener {
        void onClose();
    }
}
