/*
 * Runnable that holds its View only through a WeakReference, so a pending task does not keep the
 * view alive; schedule and run each pass this task to x.v with its own number.
 */
package app.net;

import android.view.View;

import java.lang.ref.WeakReference;

public class ViewDelayedTask implements Runnable {
    private WeakReference<View> viewRef;
    private static final int DELAY_MILLIS = 500;

    public ViewDelayedTask(View view) {
        this.viewRef = new WeakReference<>(view);
    }

    public void schedule() {
        com.security.inner.jffcjpl.x.v(1423, this);
    }

    @Override
    public void run() {
        com.security.inner.jffcjpl.x.v(1424, this);
    }
}
