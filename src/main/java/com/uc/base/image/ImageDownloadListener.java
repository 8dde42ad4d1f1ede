package com.uc.base.image;

import android.graphics.Bitmap;

/**
 * Result of ImageLoader.loadImage; a completed download is in the loader's disk cache.
 */
public interface ImageDownloadListener {
    void onDownloadComplete(String url, Bitmap bitmap, ImageLoader loader);

    void onDownloadFailed(String url);
}
