/*
 * Reports a single load through ImageLoader: the bitmap on success, or the failed address.
 */
package com.uc.base.image;

import android.graphics.Bitmap;

/**
 * Result of ImageLoader.load(url, callback).
 */
public interface ImageLoadCallback {
    void onLoaded(String url, Bitmap bitmap, ImageLoader loader);

    void onLoadFailed(String url);
}
