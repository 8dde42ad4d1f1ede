package com.uc.infoflow.yunos.channel.widget.humorous;

import android.graphics.Bitmap;

import com.d.a.b.a.a_2;
import com.d.a.b.d_2;
import com.d.a.b.e_2;
import com.uc.infoflow.yunos.channel.style.ImageCache;
import com.uc.infoflow.yunos.channel.style.ImageLoadCallback;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * Bridges image cache callbacks to a GifLoadCallback. It reports the cache file rather than the
 * bitmap.
 */
public final class ImageLoadListener implements ImageLoadCallback {

    public ImageLoadListener(GifLoadCallback callback) {
        e_2 builder = new e_2().a(Bitmap.Config.ARGB_8888);
        builder.nU = true;
        builder.nV = true;
        builder.nM = new com.d.a.b.c.c();
        displayOptions = builder.cN();

        // Held weakly so pending loads do not keep the card alive. Once the card is collected,
        // completions are dropped.
        callbackRef = new WeakReference<GifLoadCallback>(callback);
    }

    private final WeakReference callbackRef;
    d_2 displayOptions;
    String mUrl;

    @Override
    public final void onLoadComplete(String title, Bitmap image) {
        if(callbackRef.get() != null) {
            // May be null. The callback treats a null file as a failed load.
            File file = ImageCache.getInstance().getCacheFile(title, false);
            ((GifLoadCallback) callbackRef.get()).onImageLoaded(title, file);
        }
    }

    /**
     * Start, cancel and failure are ignored, so the owner stays LOADING after a failed load.
     */
    @Override
    public final void onLoadStarted(String imageUri) {
    }

    @Override
    public final void onLoadCancelled(String imageUri) {
    }

    @Override
    public final void onLoadFailed(String imageUri, a_2 failReason) {
    }
}
