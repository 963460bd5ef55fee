/*
 * Android Handler bound to one SPLoopView; each delivered Message is forwarded to x with index
 * 1507, and three distinct message codes, 1000, 2000 and 3000, are defined for callers.
 */
package com.velvilor.wallet.framework.widget.datepicker;

import android.os.Handler;
import android.os.Message;

import com.security.inner.jffcjpl.x;

final class LoopHandler extends Handler {

    public final SPLoopView loopView;
    public static final int MSG_SCROLL = 1000;
    public static final int MSG_FLING = 2000;
    public static final int MSG_FINISH = 3000;

    public LoopHandler(SPLoopView loopView) {
        this.loopView = loopView;
    }

    @Override
    public final void handleMessage(Message msg) {
        x.v(1507, this, msg);
    }
}
