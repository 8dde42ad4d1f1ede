package com.uc.infoflow.yunos.webcontent.webwindow;

import android.net.Uri;

import com.uc.base.system.PathUtil;
import com.uc.base.util.assistant.TaskScheduler;
import com.uc.base.util.file.FileUtils;
import com.uc.infoflow.yunos.channel.style.ImageCache;

import java.io.File;
import java.io.IOException;

/**
 * Saves page images into the image save directory. Each successful save is followed by a success
 * notice posted through TaskScheduler.
 */
public final class ImageSaver
{
    private static ImageSaver instance;

    /**
     * Whether the last attempt to save the cached image succeeded.
     */
    boolean saved = false;

    /** For statistics */
    public int statCode;

    /**
     * Get the singleton instance of the ImageSaver.
     *
     * @return The ImageSaver instance.
     */
    public static ImageSaver getInstance() {

        if (instance == null) {
            instance = new ImageSaver();
        }

        return instance;
    }

    private ImageSaver()
    {
    }

    // ==========================================================================
    // Image saving
    // ==========================================================================

    /**
     * Save image in image cache to file system.
     *
     * @param url The url of the image.
     *
     * @return If the cached image is saved, return true, otherwise return false.
     */
    final boolean saveCachedImage(String url)
    {
        ImageCache.getInstance();
        // The cached copy must already exist. This method never downloads, and it returns false
        // when the cache holds no file for the url.
        File imageFile = ImageCache.getCacheFile(url, false);

        if (imageFile.exists()) {

            String path        = getSavePath(url);
            File   destination = new File(path);
            try {

                // A failed copy falls through to return false, and no notice is posted.
                FileUtils.copyFile(imageFile, destination);
                onImageSaved(path); return true;
            }
            catch (IOException e) {}
        }

        return false;
    }

    /**
     * Notify that the image has been saved to the given path.
     *
     * @param path The path of the file.
     */
    final void onImageSaved(String path)
    {
    	TaskScheduler.post(2, new SaveSuccessNotifier(this, path));
    }

    /**
     * Get the path of the file in which the image will be saved.
     *
     * @param url The url of the image.
     *
     * @return The path of the file in which the image will be saved.
     */
    public static String getSavePath(String url)
    {
        Uri    uri  = Uri.parse(url);
        String name = uri.getLastPathSegment();
        // Only the final name part is kept, so the segment cannot add directories to the save
        // path. A url with no last segment leaves name null, and the file is named "null.jpg".
        if (name != null) name = new File(name).getName();
        String path = PathUtil.getImageSaveDir() + name;

        // ".jpg" is added unless one of these lowercase endings is present. For example,
        // "photo.webp" becomes "photo.webp.jpg", and "a.JPG" becomes "a.JPG.jpg".
        if (!path.endsWith(".png")  && !path.endsWith(".jpg") &&
            !path.endsWith(".jpeg") && !path.endsWith(".gif") &&
            !path.endsWith(".tif")  && !path.endsWith(".bmp")) path += ".jpg";

        return path;
    }
}
