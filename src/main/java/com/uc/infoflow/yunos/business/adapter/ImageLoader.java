/*
 * Loads remote images into ImageViews through a wrapped com.uc.base.image.ImageLoader, rewriting
 * URLs that contain images.example/s so that they ask for a copy sized to a given width. display
 * decides whether to rewrite, buildUrl does the rewriting, and scaleDown shrinks the width on a
 * slow network. The original URL is passed along with every load call, next to the URL actually
 * fetched.
 */
package com.uc.infoflow.yunos.business.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.uc.base.image.ImageOptions;
import com.uc.base.image.ImageSizes;
import com.uc.base.util.device.DeviceUtil;
import com.uc.infoflow.yunos.business.wemedia.network.ImageOptionsProvider;
import com.uc.infoflow.yunos.channel.style.ChannelDrawables;

public final class ImageLoader {
    public final com.uc.base.image.ImageLoader bitmapCache;

    public ImageLoader() {
        this(new ImageOptionsProvider());
    }

    /**
     * Private, so every instance is built with ImageOptionsProvider options.
     */
    private ImageLoader(ImageOptions imageOptionsProvider) {
        this.bitmapCache = new com.uc.base.image.ImageLoader(imageOptionsProvider);
    }

    public static String buildUrl(String url, int width) {
        if (url == null) {
            return null;
        }
        // Every occurrence of images.example/s becomes images.example/o before the suffix is
        // added. The suffix form containing webp is used only when ChannelDrawables reports webp
        // support.
        url = url.replace("images.example/s", "images.example/o");
        return ChannelDrawables.isWebpSupported()
                ? url + ";,,webp;3," + ImageSizes.adjustWidth(width) + "x;12"
                : url + ";;3," + ImageSizes.adjustWidth(width) + "x;12";
    }

    public final void display(String url, ImageView imageView, int picWidth) {
        // check
        if (url == null || !url.contains("images.example/s") ||
                url.contains("?") || url.endsWith("id=1") || picWidth <= 0) {
            this.bitmapCache.load(url, url, imageView);
            return;
        }

        final int screenWidth = ImageSizes.adjustWidth(picWidth);
        final String newUrl = buildUrl(url, screenWidth);

        // On a slow network, a bitmap already cached under the original URL is shown at once if it
        // has not been recycled. Otherwise a copy at the smaller width is requested.
        if (DeviceUtil.isNetworkSlow()) {
            // 先尝试找缓存
            final Bitmap bitmap = this.bitmapCache.getCachedBitmap(url);
            if (bitmap != null && !bitmap.isRecycled()) {
                imageView.setImageBitmap(bitmap);
            } else { // 加载缩小后的图片
                final int quarterSize = scaleDown(picWidth);
                final int quarterScreenWidth = ImageSizes.adjustWidth(quarterSize);
                final String quarterUrl = buildUrl(url, quarterScreenWidth);
                this.bitmapCache.load(quarterUrl, url, imageView);
            }
        } else {
            this.bitmapCache.load(newUrl, url, imageView);
        }
    }

    /**
     * Returns 62.5% of the width, truncated. For example, 480 gives 300, while 1 gives 0 and so
     * falls back to 1.
     */
    public static int scaleDown(int original) {
        int quarterSize = (int) (original * 0.625f);
        return quarterSize > 0 ? quarterSize : original;
    }
}
