/*
 * Wraps the universal image loader singleton, which every call first sets up through
 * ImageLoaderSetup. Each method turns its listener events into this package's callbacks and
 * reports the address the caller asked for. Display options come from ImageOptions or fall back to
 * memory and disk caching. The cache readers return null until the loader has been set up.
 */
package com.uc.base.image;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import java.io.File;
import java.util.List;

/**
 * Loads images through the universal image loader, with the options given (or memory and disk
 * caching), and reports to the caller's listener.
 */
public final class ImageLoader {
    /**
     * May be null, in which case default display options apply and no loading or failure drawables
     * are shown.
     */
    private final ImageOptions options;

    public ImageLoader() {
        this(null);
    }

    public ImageLoader(ImageOptions options) {
        this.options = options;
    }

    /**
     * Setup is asked for on every use; it is synchronized and does nothing once the singleton is
     * set up.
     */
    private static com.nostra13.universalimageloader.core.ImageLoader engine() {
        ImageLoaderSetup.init();
        return com.nostra13.universalimageloader.core.ImageLoader.getInstance();
    }

    /**
     * Starts from the given options, or memory plus disk caching, then clones them to add the
     * drawables when either one is set. The other may be passed in as null.
     */
    private DisplayImageOptions displayOptions() {
        DisplayImageOptions display = options != null ? options.getDisplayOptions() : null;
        if (display == null) {
            display = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
        }
        if (options != null && (options.getLoadingDrawable() != null || options.getFailureDrawable() != null)) {
            display = new DisplayImageOptions.Builder().cloneFrom(display)
                    .showImageOnLoading(options.getLoadingDrawable())
                    .showImageOnFail(options.getFailureDrawable()).build();
        }
        return display;
    }

    public final void load(final String url, final ImageLoadCallback callback) {
        engine().loadImage(url, displayOptions(), new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                // Reports the requested url, not imageUri, so callers can match results against
                // the address they passed.
                callback.onLoaded(url, bitmap, ImageLoader.this);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                callback.onLoadFailed(url);
            }
        });
    }

    public final void load(final String url, final ImageLoadListener listener) {
        engine().loadImage(url, displayOptions(), new SimpleImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                // onLoadStart comes from the library's start event, before completion or failure.
                listener.onLoadStart(url);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                listener.onLoadComplete(url, bitmap, ImageLoader.this);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                // Failure is folded into onLoadComplete with a null bitmap, so listeners must
                // check the bitmap for null.
                listener.onLoadComplete(url, null, ImageLoader.this);
            }
        });
    }

    public final void loadImage(final String url, final ImageDownloadListener listener, DisplayImageOptions display) {
        // An explicit display argument replaces this loader's options entirely, including any
        // drawables.
        engine().loadImage(url, display != null ? display : displayOptions(), new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                listener.onDownloadComplete(url, bitmap, ImageLoader.this);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                listener.onDownloadFailed(url);
            }
        });
    }

    /**
     * Shows url in imageView. The bitmap is also kept under key (when given), so getCachedBitmap
     * finds a resized variant by the original address.
     */
    public final void load(String url, final String key, ImageView imageView) {
        engine().displayImage(url, imageView, displayOptions(), new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                // The extra entry is skipped when key is the same as the loaded uri, because that
                // entry would repeat the one the library already caches.
                if (key != null && bitmap != null && !key.equals(imageUri)) {
                    engine().getMemoryCache().put(key, bitmap);
                }
            }
        });
    }

    /** A bitmap in memory for key (an address or a load key), or null. */
    public final Bitmap getCachedBitmap(String key) {
        // Returns null before setup, so a lookup never starts a load.
        if (key == null || !engine().isInited()) {
            return null;
        }
        Bitmap bitmap = engine().getMemoryCache().get(key);
        if (bitmap == null) {
            // Exact-key lookups miss entries the library stored under the uri with a size suffix,
            // so this falls back to searching for those and takes the first one found.
            List<Bitmap> bitmaps = MemoryCacheUtils.findCachedBitmapsForImageUri(key, engine().getMemoryCache());
            bitmap = bitmaps.isEmpty() ? null : bitmaps.get(0);
        }
        return bitmap;
    }

    public final Bitmap getBitmap(String key) {
        return getCachedBitmap(key);
    }

    /** The disk cache file of url; null when there is no disk cache. */
    public final File getCachedFile(String url) {
        if (url == null || !engine().isInited()) {
            return null;
        }
        // Looks the file up in the library's disk cache under the original url.
        return engine().getDiskCache().get(url);
    }
}
