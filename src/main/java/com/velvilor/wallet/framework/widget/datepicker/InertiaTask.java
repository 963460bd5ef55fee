/*
 * Holds one SPLoopView as a timer task, with a frame counter starting at 0, a start offset taken
 * from the constructor and a minimum offset starting at Integer.MAX_VALUE; run hands itself to x
 * with index 1509.
 */
package com.velvilor.wallet.framework.widget.datepicker;

import com.security.inner.jffcjpl.x;

import java.util.TimerTask;

final class InertiaTask extends TimerTask {
    public int frameCount;
    public int startOffset;
    public final SPLoopView loopView;
    public int minOffset;

    public InertiaTask(SPLoopView loopView, int offset) {
        this.loopView = loopView;
        this.startOffset = offset;
        this.frameCount = 0;
        this.minOffset = Integer.MAX_VALUE;
    }

    @Override
    public final void run() {
        x.v(1509, this);
    }
}
