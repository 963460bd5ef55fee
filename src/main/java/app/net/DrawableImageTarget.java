/*
 * Image target for Drawable resources; transform returns the drawable it receives, so the base
 * target gets that same object unchanged.
 */
package app.net;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class DrawableImageTarget extends BaseImageViewTarget<Drawable> {

    public DrawableImageTarget(ImageView view) {
        super(view);
    }

    @Deprecated
    public DrawableImageTarget(ImageView view, boolean waitForLayout) {
        super(view, waitForLayout);
    }

    @Override
    public Drawable transform(Drawable resource) {
        return resource;
    }
}
