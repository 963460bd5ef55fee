/*
 * Glide bitmap transformation that scales an image to fit within the requested size, keeping its
 * aspect ratio, by delegating to TransformationUtils.fitCenter. Every instance is interchangeable:
 * equals accepts any instance, hashCode is a constant, and the disk cache key is the fixed ID
 * bytes, so Glide treats all of them as one transformation when caching.
 */
package app.net;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

public class FitCenterTransformation extends BitmapTransformation {
  private static final String ID = "com.bumptech.glide.load.resource.bitmap.FitCenter";
  /**
   * Encoded once with Glide's Key.CHARSET, so each cache key update writes identical bytes.
   */
  private static final byte[] ID_BYTES = ID.getBytes(Key.CHARSET);

  @Override
  public Bitmap transform(
      @NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
    return TransformationUtils.fitCenter(pool, toTransform, outWidth, outHeight);
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof FitCenterTransformation;
  }

  // Fixed hash: all instances are equal
  @Override
  public int hashCode() {
    return 1572326941;
  }

  @Override
  public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
    // Writing only the fixed ID keeps cache keys the same across all instances.
    messageDigest.update(ID_BYTES);
  }
}
