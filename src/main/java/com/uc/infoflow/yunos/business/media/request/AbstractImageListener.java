/*
 * Base class for Universal Image Loader listeners. The constructor calls ImageLoaderSetup.init,
 * and the start, failure and cancel callbacks are final no-ops, so a subclass supplies only the
 * completion callback. A static helper cancels the pending display task of an ImageView.
 */
package com.uc.infoflow.yunos.business.media.request;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.uc.base.image.ImageLoaderSetup;

public abstract class AbstractImageListener implements ImageLoadingListener {
    /**
     * Display options a subclass or caller may set; this class leaves them null and never reads
     * them.
     */
    public com.nostra13.universalimageloader.core.DisplayImageOptions displayOptions;

    public AbstractImageListener() {
        // Runs on every construction, before any load can report to this listener.
        ImageLoaderSetup.init();
    }

    /**
     * Returns no placeholder by default; a subclass may override this to supply one.
     */
    public Drawable getPlaceholder() {
        return null;
    }

    public static void clearImage(ImageView imageView) {
        ImageLoader loader = ImageLoader.getInstance();
        // Does nothing for a null view or when the loader is not inited.
        if (loader.isInited() && imageView != null) {
            loader.cancelDisplayTask(imageView);
        }
    }

    @Override
    public final void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public final void onLoadingFailed(String str, View view, FailReason reason) {
    }

    @Override
    public final void onLoadingCancelled(String imageUri, View view) {
    }
}
