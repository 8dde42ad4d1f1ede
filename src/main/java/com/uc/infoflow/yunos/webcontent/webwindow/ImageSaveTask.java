/*
 * Saves an image by URL, first by copying it from the app's image cache. When that does not
 * succeed, it has the image loader fetch the image so ImageSaveListener can move the result.
 */
package com.uc.infoflow.yunos.webcontent.webwindow;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

final class ImageSaveTask implements Runnable
{
    final String     url;
    final boolean    fallback;
    final ImageSaver owner;

    ImageSaveTask(ImageSaver imageSaver, String url, boolean useFallback)
    {
        this.owner    = imageSaver;
        this.url      = url;
        this.fallback = true;
    }

    @Override
    public final void run()
    {
        owner.saved = owner.saveCachedImage(url);

        if (!owner.saved && fallback) {


            DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565);
            // Disk caching must stay on, since the listener finds the downloaded file in the disk
            // cache.
            builder.cacheOnDisk(true);
            DisplayImageOptions options = builder.build();

            ImageSaveListener listener = new ImageSaveListener(owner);
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().loadImage(url, options, listener);
        }
    }
}
