package com.uc.base.image;

import android.graphics.Bitmap;

/**
 * Progress of ImageLoader.load(url, listener); a failed load completes with a null bitmap.
 */
public interface ImageLoadListener {
    void onLoadStart(String url);

    void onLoadComplete(String url, Bitmap bitmap, ImageLoader loader);

    default void onImageLoaded(String url, Bitmap bitmap, ImageLoader loader) {
        onLoadComplete(url, bitmap, loader);
    }
}
