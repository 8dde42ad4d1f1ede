package com.uc.base.image;

import android.graphics.drawable.Drawable;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * How an ImageLoader shows images: the loader options, and drawables shown while loading and on
 * failure (null for none).
 */
public interface ImageOptions {
    boolean shouldRetainCache();

    DisplayImageOptions getDisplayOptions();

    DisplayImageOptions getRoundedDisplayOptions();

    Drawable getLoadingDrawable();

    Drawable getFailureDrawable();
}
