/*
 * Glide BitmapPool that retains nothing: each get allocates a new bitmap and each put recycles its
 * argument at once.
 */
package app.net;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

/**
 * Keeps nothing: bitmaps are always created fresh and recycled when released.
 */
public class NoOpBitmapPool implements BitmapPool {
    @Override
    public long getMaxSize() {
        // With zero capacity there is nothing to scale, trim or clear, so the other hooks do
        // nothing.
        return 0;
    }

    @Override
    public void setSizeMultiplier(float sizeMultiplier) {
        // Do nothing.
    }

    @Override
    public void put(Bitmap bitmap) {
        // The bitmap is recycled immediately, so callers must not touch it after put.
        bitmap.recycle();
    }

    @Override
    @NonNull
    public Bitmap get(int width, int height, Bitmap.Config config) {
        return Bitmap.createBitmap(width, height, config);
    }

    @Override
    @NonNull
    public Bitmap getDirty(int width, int height, Bitmap.Config config) {
        // A newly created bitmap holds no earlier contents, so the dirty variant just uses get.
        return get(width, height, config);
    }

    @Override
    public void trimMemory(int level) {
        // Do nothing.
    }

    @Override
    public void clearMemory() {
        // Do nothing.
    }
}
