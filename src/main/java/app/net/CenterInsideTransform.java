/*
 * Glide bitmap transformation that delegates to TransformationUtils.centerInside, which scales an
 * image down to fit inside the requested size while keeping its aspect ratio, and leaves images
 * that already fit unscaled.
 */
package app.net;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

public class CenterInsideTransform extends BitmapTransformation {
    private static final String ID = "com.bumptech.glide.load.resource.bitmap.CenterInside";
    private static final byte[] ID_BYTES = "com.bumptech.glide.load.resource.bitmap.CenterInside"
            .getBytes(Key.CHARSET);

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Only the fixed id bytes enter the disk cache key, so if this transform's output ever
        // changes, the id must change too or earlier cached results will be reused.
        messageDigest.update(ID_BYTES);
    }

    @Override
    public Bitmap transform(@NonNull BitmapPool pool,
                            @NonNull Bitmap toTransform,
                            int outWidth,
                            int outHeight) {
        return TransformationUtils.centerInside(pool, toTransform, outWidth, outHeight);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CenterInsideTransform;
    }

    @Override
    public int hashCode() {
        // A fixed hash keeps the equals/hashCode contract, since equals treats every instance as
        // equal.
        return -670243078;
    }
}
