/*
 * Adapter between the image cache's load callbacks and a GifLoadCallback: completion is reported
 * as the cached file for the URL, and failure as a null file. The callback is held through a
 * WeakReference, so a pending load does not keep the card alive, and results that arrive after
 * collection are dropped. The display options are built once per listener, with ARGB_8888 bitmaps
 * and both memory and disk caching.
 */
package com.uc.infoflow.yunos.channel.widget.humorous;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.uc.infoflow.yunos.channel.style.ImageCache;
import com.uc.infoflow.yunos.channel.style.ImageLoadCallback;

import java.io.File;
import java.lang.ref.WeakReference;

public final class ImageLoadListener implements ImageLoadCallback {

    public ImageLoadListener(GifLoadCallback callback) {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.ARGB_8888);
        builder.cacheInMemory(true);
        builder.cacheOnDisk(true);
        builder.displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer());
        displayOptions = builder.build();

        callbackRef = new WeakReference<GifLoadCallback>(callback);
    }

    private final WeakReference callbackRef;
    DisplayImageOptions displayOptions;
    /**
     * URL to load, set by HumorousGifView.setTitle and passed to loadImage together with
     * displayOptions.
     */
    String mUrl;

    @Override
    public final void onLoadComplete(String title, Bitmap image) {
        if(callbackRef.get() != null) {
            // The bitmap is not used; the owner receives the cache file instead, since the GIF is
            // rendered from the file.
            File file = ImageCache.getInstance().getCacheFile(title, false);
            ((GifLoadCallback) callbackRef.get()).onImageLoaded(title, file);
        }
    }

    /**
     * Start and cancel are ignored. A failure is reported to the owner as a null file.
     */
    @Override
    public final void onLoadStarted(String imageUri) {
    }

    @Override
    public final void onLoadCancelled(String imageUri) {
    }

    @Override
    public final void onLoadFailed(String imageUri, FailReason failReason) {
        // A single strong reference serves both the null check and the call.
        GifLoadCallback callback = (GifLoadCallback) callbackRef.get();
        if(callback != null) {
            // The callback treats a null file as a failed load.
            callback.onImageLoaded(imageUri, null);
        }
    }
}
