/*
 * Gesture listener bound to one SPLoopView that handles only fling events; onFling passes both
 * motion events and both velocities to x with index 1506 and returns the boolean it gets back.
 */
package com.velvilor.wallet.framework.widget.datepicker;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.security.inner.jffcjpl.x;

final class LoopGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final SPLoopView loopView;

    public LoopGestureListener(SPLoopView loopView) {
        this.loopView = loopView;
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return x.z(1506, this, e1, e2, velocityX, velocityY);
    }
}
