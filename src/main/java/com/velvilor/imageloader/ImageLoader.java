/*
 * Loads remote images through Glide in three ways: straight into an ImageView, as a Bitmap handed
 * to a callback, and into an SPGifImageView followed by a callback. loadImage is built on the
 * Bitmap form, so both report failure the same way, as null. One shared instance is held in
 * INSTANCE.
 */
package com.velvilor.imageloader;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.velvilor.imageloader.gif.SPGifImageView;

import app.net.AppContext;

/**
 * The wallet's image loader, over Glide: shows a url in an image view (placeholder first), or hands
 * the loaded Bitmap to a callback (null when it cannot be loaded).
 */
public class ImageLoader {
    private static final ImageLoader INSTANCE = new ImageLoader();

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    public void load(String url, ImageView imageView, int placeholderRes, int errorRes) {
        // A zero placeholder leaves whatever the view shows now; an empty url stops after this
        // step, so the view keeps the placeholder.
        if (placeholderRes != 0) {
            imageView.setImageResource(placeholderRes);
        }
        if (!TextUtils.isEmpty(url)) {
            // With errorRes 0 the error image falls back to the placeholder, so load(url, view, p,
            // 0) shows p on failure.
            Glide.with(imageView).load(url).placeholder(placeholderRes)
                    .error(errorRes != 0 ? errorRes : placeholderRes).into(imageView);
        }
    }

    public void load(String url, final LoadCallback callback) {
        // An empty url answers at once on the calling thread; any other url answers later from
        // Glide.
        if (TextUtils.isEmpty(url)) {
            callback.onLoaded(null);
            return;
        }
        Glide.with(AppContext.getInstance().getContext()).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                callback.onLoaded(resource);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                callback.onLoaded(null);
            }

            // The target keeps no reference to the bitmap, so there is nothing to drop when Glide
            // clears it.
            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    /**
     * Loads url into the advert view and then tells the callback (the Bitmap, or null).
     */
    public void loadImage(String url, final SPGifImageView imageView, int placeholderRes, int errorRes,
                          final LoadCallback callback) {
        if (placeholderRes != 0) {
            imageView.setImageResource(placeholderRes);
        }
        load(url, new LoadCallback() {
            @Override
            public void onLoaded(Object result) {
                // A null result (empty url or failed load) shows errorRes, or keeps the
                // placeholder when errorRes is 0. The view is updated before the caller is told,
                // so the callback can read the new size through getGifWidth and getGifHeight.
                if (result instanceof Bitmap) {
                    imageView.setImageBitmap((Bitmap) result);
                } else if (errorRes != 0) {
                    imageView.setImageResource(errorRes);
                }
                if (callback != null) {
                    callback.onLoaded(result);
                }
            }
        });
    }

    public interface LoadCallback {
        void onLoaded(Object result);
    }
}
