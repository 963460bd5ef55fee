/*
 * Puts a url's image into an ImageView with Glide, showing the placeholder first.
 */
package com.velvilor.imageloader;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Shows remote images: the placeholder at once, the image once loaded.
 */
public class SPImageLoader {
    private static final SPImageLoader INSTANCE = new SPImageLoader();

    public static SPImageLoader getInstance() {
        return INSTANCE;
    }

    public void display(String url, ImageView imageView, int placeholderRes, int errorRes) {
        // Unlike ImageLoader.load, the placeholder is set even when it is 0; a 0 errorRes falls
        // back to the placeholder.
        imageView.setImageResource(placeholderRes);
        if (!TextUtils.isEmpty(url)) {
            Glide.with(imageView).load(url).placeholder(placeholderRes)
                    .error(errorRes != 0 ? errorRes : placeholderRes).into(imageView);
        }
    }
}
