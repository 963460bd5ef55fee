/*
 * Glide transformation that center-crops each bitmap to the requested output size through
 * TransformationUtils.centerCrop, taking bitmaps from the supplied pool.
 */
package app.net;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

public class CenterCropTransformation extends BitmapTransformation {

    private static final String id = "com.bumptech.glide.load.resource.bitmap.CenterCrop";
    /**
     * The key bytes are built once from Glide's CenterCrop id string, and every instance writes
     * these same bytes into the disk cache key.
     */
    private static final byte[] idBytes = id.getBytes(Key.CHARSET);

    /**
     * Every instance is equal to every other and hashes to one constant, matching the single
     * shared cache key.
     */
    @Override
    public boolean equals(Object obj) {
        return obj instanceof CenterCropTransformation;
    }

    @Override
    public int hashCode() {
        return -599754482;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(idBytes);
    }

    @Override
    public Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform,
                            int outWidth, int outHeight) {
        return TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
    }
}
