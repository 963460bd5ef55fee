package app.net;

import android.widget.ImageView;

/**
 * Target bound to an ImageView; subclasses turn the loaded resource into what the view shows.
 */
public abstract class BaseImageViewTarget<Z> {
    protected final ImageView view;

    public BaseImageViewTarget(ImageView view) {
        this.view = view;
    }

    @Deprecated
    public BaseImageViewTarget(ImageView view, boolean waitForLayout) {
        this(view);
    }

    public abstract Z transform(Z resource);
}
