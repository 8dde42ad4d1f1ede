/*
 * Supplies image-loading settings for the Universal Image Loader: plain and rounded display
 * options, a cache-retention flag and placeholder drawables.
 */
package com.uc.infoflow.yunos.business.wemedia.network;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.uc.base.image.ImageOptions;

/**
 * Both option sets decode bitmaps as RGB_565, and the rounded set differs only in also considering EXIF params.
 * Each call builds new options.
 */
public final class ImageOptionsProvider implements ImageOptions {

    @Override
    public final boolean shouldRetainCache() {
        // Reports false on every call, whatever the image.
        return false;
    }

    @Override
    public final DisplayImageOptions getDisplayOptions() {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565);
        // Images are cached both in memory and on disk and are shown by SimpleBitmapDisplayer,
        // which sets the bitmap directly.
        builder.cacheInMemory(true);
        builder.cacheOnDisk(true);
        builder.displayer(new SimpleBitmapDisplayer());
        return builder.build();
    }

    @Override
    public final DisplayImageOptions getRoundedDisplayOptions() {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565);
        builder.considerExifParams(true);
        builder.cacheInMemory(true);
        builder.cacheOnDisk(true);
        builder.displayer(new SimpleBitmapDisplayer());
        return builder.build();
    }

    @Override
    public final Drawable getLoadingDrawable() {
        // No loading placeholder is supplied; null is returned on every call.
        return null;
    }

    @Override
    public final Drawable getFailureDrawable() {
        // Likewise no drawable is supplied for failed loads.
        return null;
    }
}
