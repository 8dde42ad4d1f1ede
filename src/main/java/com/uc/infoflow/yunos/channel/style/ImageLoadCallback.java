package com.uc.infoflow.yunos.channel.style;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.assist.FailReason;

/**
 * Told how loading one image through ImageCache went. ImageCache calls the onLoading* names; each
 * hands on to its shorter name, so a callback implements whichever set it likes.
 */
public interface ImageLoadCallback {
    default void onLoadingStarted(String imageUri) {
        onLoadStarted(imageUri);
    }

    default void onLoadStarted(String imageUri) {
    }

    default void onLoadingFailed(String imageUri, FailReason failReason) {
        onLoadFailed(imageUri, failReason);
    }

    default void onLoadFailed(String imageUri, FailReason failReason) {
    }

    default void onLoadingComplete(String imageUri, Bitmap loadedImage) {
        onLoadComplete(imageUri, loadedImage);
    }

    default void onLoadComplete(String imageUri, Bitmap loadedImage) {
    }

    default void onLoadingCancelled(String imageUri) {
        onLoadCancelled(imageUri);
    }

    default void onLoadCancelled(String imageUri) {
    }
}
