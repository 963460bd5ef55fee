package app.net;

import java.lang.ref.WeakReference;

/**
 * A presenter holds its view weakly, so a released view can be collected.
 */
public abstract class BasePresenter<V> {
    protected WeakReference<V> viewRef;

    public void attachView(V view) {
        viewRef = new WeakReference<>(view);
    }

    public void detachView() {
        if (viewRef != null) {
            viewRef.clear();
            viewRef = null;
        }
    }
}
