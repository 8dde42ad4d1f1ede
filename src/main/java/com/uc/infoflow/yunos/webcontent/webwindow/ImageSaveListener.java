/*
 * Image-loader listener that acts only when a load completes. It looks up the loaded image in the
 * loader's disk cache, moves that file to the save path, then notifies the ImageSaver.
 */
package com.uc.infoflow.yunos.webcontent.webwindow;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;

import java.io.File;

final class ImageSaveListener implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener
{
    final ImageSaver owner;

    ImageSaveListener(ImageSaver imageSaver)
    {
        owner = imageSaver;
    }

    @Override
    public final void onLoadingStarted(String imageUri, View view) {}

    final void moveCachedFile(String imageUri, File file)
    {
        String path = ImageSaver.getSavePath(imageUri);

        // renameTo moves the cache file rather than copying it; no notification is sent if the
        // file is missing or the rename returns false.
        if (file != null && file.exists() && file.renameTo(new File(path))) owner.onImageSaved(path);
    }

    @Override
    public final void onLoadingCancelled(String imageUri, View view) {}

    @Override
    public final void onLoadingFailed(String imageUri, View view, FailReason imageLoadingFailReason) {}
    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        moveCachedFile(imageUri, com.nostra13.universalimageloader.utils.DiskCacheUtils.findInCache(imageUri, com.nostra13.universalimageloader.core.ImageLoader.getInstance().getDiskCache()));
    }
}
