/*
 * Applies a Bitmap transformation to a GIF by running it on the first frame only, then handing the
 * delegate and the transformed frame to GifDrawable.setFrameTransformation. The disk cache key,
 * equality and hash code all come from the delegate. Two wrappers around equal delegates therefore
 * count as the same transformation.
 */
package app.net;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.util.Preconditions;

import java.security.MessageDigest;

public class GifFrameTransformation implements Transformation<GifDrawable> {
    private final Transformation<Bitmap> delegate;

    public GifFrameTransformation(Transformation<Bitmap> delegate) {
        // A null delegate is rejected here, so the later methods can use delegate without checks.
        this.delegate = Preconditions.checkNotNull(delegate);
    }

    @Override
    @NonNull
    public Resource<GifDrawable> transform(@NonNull Context context, @NonNull Resource<GifDrawable> resource, int outWidth, int outHeight) {
        GifDrawable gifDrawable = resource.get();
        BitmapPool pool = Glide.get(context).getBitmapPool();
        Bitmap firstFrame = gifDrawable.getFirstFrame();
        Resource<Bitmap> firstFrameResource = new BitmapResource(firstFrame, pool);
        Resource<Bitmap> transformedFrameResource = this.delegate.transform(context, firstFrameResource, outWidth, outHeight);
        // If the delegate returned a new resource, the wrapped first frame is no longer needed and
        // goes back to the pool. If it returned the same resource, recycling it would free the
        // frame about to be used.
        if (!firstFrameResource.equals(transformedFrameResource)) {
            firstFrameResource.recycle();
        }

        Bitmap transformedFrame = transformedFrameResource.get();
        gifDrawable.setFrameTransformation(this.delegate, transformedFrame);
        // The original GIF resource is returned, now carrying the frame transformation rather than
        // a new object.
        return resource;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        this.delegate.updateDiskCacheKey(messageDigest);
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof GifFrameTransformation) {
            GifFrameTransformation other = (GifFrameTransformation)o;
            return this.delegate.equals(other.delegate);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return this.delegate.hashCode();
    }
}
