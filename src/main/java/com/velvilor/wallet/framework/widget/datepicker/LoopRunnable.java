/*
 * Runnable holding one SPLoopView; its run step forwards itself to x with index 1508.
 */
package com.velvilor.wallet.framework.widget.datepicker;

import com.security.inner.jffcjpl.x;

final class LoopRunnable implements Runnable {
    public final SPLoopView loopView;

    public LoopRunnable(SPLoopView loopView) {
        this.loopView = loopView;
    }

    @Override
    public final void run() {
        x.v(1508, this);
    }
}
