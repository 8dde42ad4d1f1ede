package com.uc.infoflow.yunos.channel.style;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.uc.base.image.ImageLoaderSetup;
import com.uc.base.util.url.UrlUtils;

import java.io.File;
import java.util.List;

/**
 * The cards' image loader: loads through the shared universal-image-loader, tells an
 * ImageLoadCallback how it went, and looks images up in its memory and disk caches. Image
 * addresses can ask the server for a size (w and h query parameters).
 */
public final class ImageCache {
    private static ImageCache sInstance;

    /** Decode with EXIF orientation. */
    public boolean altOptionsEnabled;
    public boolean initialized = true;
    /** 1 on wifi, 2 on a mobile network; on a mobile network images are matched loosely. */
    public int networkType = 1;

    private ImageCache() {
    }

    public static synchronized ImageCache getInstance() {
        if (sInstance == null) {
            sInstance = new ImageCache();
        }
        return sInstance;
    }

    public static void init() {
        ImageLoaderSetup.init();
    }

    /** 1: a cached image at most 1.2 times off the asked size will do; 0: the exact size first. */
    public int getLoadMode() {
        return networkType == 2 ? 1 : 0;
    }

    /** In no-picture mode (无图模式) off Wi-Fi nothing is loaded: the callback hears it cancelled. */
    public void loadImage(String url, ImageSize size, DisplayImageOptions options, ImageLoadCallback callback, int source) {
        if (FeatureToggle.noPicture && networkType == 2) {
            if (callback != null) {
                callback.onLoadingCancelled(url);
            }
            return;
        }
        init();
        ImageLoader.getInstance().loadImage(url, size, options, createListener(callback, url, source));
    }

    public void loadImage(ImageLoadCallback callback, String url, DisplayImageOptions options) {
        loadImage(url, null, options, callback, 0);
    }

    /** A loader listener that hands the outcome to callback (none is fine). */
    public ImageLoadingListener createListener(final ImageLoadCallback callback, String url, int source) {
        return new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                if (callback != null) {
                    callback.onLoadingStarted(imageUri);
                }
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                if (callback != null) {
                    callback.onLoadingFailed(imageUri, failReason);
                }
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                if (callback != null) {
                    callback.onLoadingComplete(imageUri, loadedImage);
                }
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                if (callback != null) {
                    callback.onLoadingCancelled(imageUri);
                }
            }
        };
    }

    /** The image of url in memory at the asked size, else any size of it. */
    public Bitmap findCachedImage(String url, ImageSize size) {
        Bitmap bitmap = findExactImage(url, size);
        return bitmap != null ? bitmap : findImage(url, size);
    }

    /** Any image of url in memory. */
    public static Bitmap findImage(String url, ImageSize size) {
        if (TextUtils.isEmpty(url) || !ImageLoader.getInstance().isInited()) {
            return null;
        }
        List<Bitmap> bitmaps = MemoryCacheUtils.findCachedBitmapsForImageUri(url, ImageLoader.getInstance().getMemoryCache());
        return bitmaps.isEmpty() ? null : bitmaps.get(0);
    }

    public static Bitmap findExactImage(String url, ImageSize size) {
        if (TextUtils.isEmpty(url) || !isSizeSet(size) || !ImageLoader.getInstance().isInited()) {
            return null;
        }
        return ImageLoader.getInstance().getMemoryCache().get(MemoryCacheUtils.generateKey(url, size));
    }

    /** An image of url in memory whose sides are each within factor of the asked size. */
    public static Bitmap findScaledImage(String url, ImageSize size, float factor) {
        if (TextUtils.isEmpty(url) || !isSizeSet(size) || !ImageLoader.getInstance().isInited()) {
            return null;
        }
        for (Bitmap bitmap : MemoryCacheUtils.findCachedBitmapsForImageUri(url, ImageLoader.getInstance().getMemoryCache())) {
            if (bitmap.getWidth() * factor >= size.getWidth() && bitmap.getHeight() * factor >= size.getHeight()
                    && bitmap.getWidth() <= size.getWidth() * factor && bitmap.getHeight() <= size.getHeight() * factor) {
                return bitmap;
            }
        }
        return null;
    }

    public static boolean isSizeSet(ImageSize size) {
        return size != null && size.getWidth() > 0 && size.getHeight() > 0;
    }

    public static boolean isValid(Bitmap bitmap, ImageSize size) {
        return bitmap != null && !bitmap.isRecycled();
    }

    /** The disk cache file of url, or null when it is not on disk (or mustExist is false and none is kept). */
    public static File getCacheFile(String url, boolean mustExist) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        init();
        if (!ImageLoader.getInstance().isInited()) {
            return null;
        }
        File file = DiskCacheUtils.findInCache(url, ImageLoader.getInstance().getDiskCache());
        return file != null && (!mustExist || file.exists()) ? file : null;
    }

    public static File getCachedFile(String url, boolean mustExist) {
        return getCacheFile(url, mustExist);
    }

    public static File getFile(String url, boolean mustExist) {
        return getCacheFile(url, mustExist);
    }

    /** url asking the server for an image of width x height. */
    public static String buildImageUrl(String url, int width, int height) {
        if (TextUtils.isEmpty(url) || width <= 0 || height <= 0) {
            return url;
        }
        return UrlUtils.setQueryParam(UrlUtils.setQueryParam(url, "w", String.valueOf(width)), "h", String.valueOf(height));
    }

    public static String buildThumbnailUrl(String url, int width, int height) {
        return buildImageUrl(url, width, height);
    }

    public static String buildSizedUrl(String url, int width, int height) {
        return buildImageUrl(url, width, height);
    }
}
