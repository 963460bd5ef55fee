package com.velvilor.wallet.user.business;

/**
 * 业务流程回调
 */
public class BusinessCallbacks {

    /**
     * Told when the flow that owns a screen is cancelled (the screen stays) or over (the screen
     * closes).
     */
    public interface Listener {
        void onCancel();

        void onClose();
    }
}
