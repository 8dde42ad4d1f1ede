/*
 * Keeps advertisement images on disk through one shared image loader and tracks a daily download
 * counter. loadImageAsync posts an ImageLoadTask, which starts a load and stores the caller's key
 * in pendingTags under the url. ImageCacheListener later reads and removes that key when the
 * download completes or fails. Completed downloads add the file length to a counter kept in
 * AdGlobals and store the time, and isQuotaExceeded and isNewDay read those two stored values. The
 * other methods look up the loader's cached file for a url to test, touch, decode or read it, and
 * clearExpiredFiles deletes old files by age.
 */
package com.uc.infoflow.yunos.business.imagecache;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.uc.base.image.ImageDownloadListener;
import com.uc.base.image.ImageLoader;
import com.uc.base.util.assistant.TaskScheduler;
import com.uc.base.util.file.FileUtils;
import com.uc.base.util.text.StringUtils;
import com.uc.infoflow.yunos.business.ad.AdHolder;
import com.uc.infoflow.yunos.business.util.AdGlobals;
import com.uc.infoflow.yunos.business.imagecache.assertion.Assert;
import com.uc.util.BitmapUtil;

import java.io.File;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

/**
 * Cache for downloaded advertisement images.
 */
public final class ImageCache {
    /**
     * Shared with ImageLoadTask and ImageCacheListener, which start loads through it and look up
     * downloaded files by url.
     */
    static ImageLoader cache;
    static ImageDownloadListener listener;
    /**
     * Maps a download url to the caller's key so the listener can report the outcome under that
     * key; the listener removes the entry on completion or failure.
     */
    static HashMap pendingTags;

    static {
        // Runs once when the class loads, when both fields are still null, so both objects are
        // created here and the map starts empty.
        if (cache == null) {
            cache = new ImageLoader();
            listener = new ImageCacheListener();
        }
        if (pendingTags == null) {
            pendingTags = new HashMap();
        }
        pendingTags.clear();
    }

    /**
     * Has no body; calling it only makes the class, and so the static setup above, load.
     */
    public static final void init() {
    }

    /**
     * Whenever isNewDay holds, this zeroes the counter and returns false, and it keeps doing so
     * until a completed download stores a new time. Otherwise it returns true only when the stored
     * counter is strictly above 5000000, so a value of exactly 5000000 still returns false.
     */
    public static boolean isQuotaExceeded() {
        if (isNewDay()) {
            AdGlobals.instance.putLong("90B341B40A8BC33B1819AC536246A2C2", 0L);
            return false;
        } else {
            return 5000000L < AdGlobals.instance.getLong("90B341B40A8BC33B1819AC536246A2C2", 0L);
        }
    }

    /**
     * Whether the start of today is later than the last recorded download time.
     */
    static boolean isNewDay() {
        // Truncates the current time to local midnight. The gap is positive when the last stored
        // completion time falls before today's midnight, or when no time has been stored and the
        // default 0 is used. For example, a time of 23:00 yesterday gives a new day, while 00:05
        // today gives a negative gap.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        Date todayStart = cal.getTime();
        long todayStartMills = todayStart.getTime();
        long ret = todayStartMills - AdGlobals.instance.getLong("48F585B937DDF2EE4D338CD81884F717", 0L);
        return ret > 0;
    }

    /**
     * Deletes files in the advertise resource directory that were last modified 3 days ago or earlier.
     */
    public static void clearExpiredFiles() {
        // The directory is the provider's resource directory plus "advertise". With no provider or
        // an empty directory, nothing is listed and nothing is deleted.
        String cacheDir = null;
        if (AdHolder.instance.provider != null) {
            if (StringUtils.isNotEmpty(AdHolder.instance.provider.getResDir()))
                cacheDir = AdHolder.instance.provider.getResDir() + File.separator + "advertise";
        }

        File[] files = null;
        if (!TextUtils.isEmpty(cacheDir))
            files = (new File(cacheDir)).listFiles();

        if (null != files) {
            long modTime;
            for (File file : files) {
                // Age is counted from each file's last-modified time. The limit 3 * 24 * 60 * 60 *
                // 1000 is 259200000 ms, which fits in an int without overflow.
                modTime = System.currentTimeMillis() - file.lastModified();
                if (modTime >= 3 * 24 * 60 * 60 * 1000) {
                    file.delete();
                }
            }
        }
    }

    /**
     * Sets file's last modified time.
     */
    public static void touch(String url) {
        // Sets the current time as the last-modified time only for a file that exists and is not
        // empty; a missing or empty file is left as it is.
        File f = cache.getCachedFile(url);
        if (f != null && StringUtils.isNotEmpty(f.getAbsolutePath())) {
            if (f.exists() && f.length() > 0)
                f.setLastModified(System.currentTimeMillis());
        }
    }

    public static void loadImageAsync(String keyStr, String url, boolean wifiOnly) {
        // Hands the task to TaskScheduler and returns at once; the download starts later in
        // ImageLoadTask.run.
        TaskScheduler.post(2, new ImageLoadTask(keyStr, url, wifiOnly));
    }

    public static boolean isImageDownloadError(String url) {
        // Must be called on the UI thread. It reports an error whenever no cached file exists for
        // the url, and this includes a download that has not finished yet.
        Assert.mustInUiThread("ImageUtil isImageDownloadError not in UI Thread!");
        File file = cache.getCachedFile(url);
        return null == file || !file.exists();
    }

    public static void reset() {
    }

    public static boolean isCached(String url) {
        // An empty url counts as not cached, without asking the loader.
        if (!StringUtils.isEmpty(url)) {
            File file = cache.getCachedFile(url);
            return null != file && file.exists();
        } else {
            return false;
        }
    }

    public static Bitmap loadBitmap(String url) {
        // Decodes the cached file with the context's resources. Returns null when the url is not
        // cached or when decoding gives nothing.
        if (isCached(url)) {
            File file = cache.getCachedFile(url);
            if (null != file) {
                String filePath = file.getAbsolutePath();
                if (StringUtils.isNotEmpty(filePath)) {
                    Bitmap bmp = BitmapUtil.decodeFile(AdHolder.instance.mContext.getResources(), filePath);
                    if (null != bmp) {
                        return bmp;
                    }
                }
            }
        }
        return null;
    }

    public static byte[] loadBytes(String url) {
        // Reads the whole cached file into memory. Null means the url is not cached or the read
        // returned nothing.
        if (isCached(url)) {
            File file = cache.getCachedFile(url);
            if (null != file) {
                String filePath = file.getAbsolutePath();
                if (StringUtils.isNotEmpty(filePath)) {
                    byte[] data = FileUtils.readBytes(filePath);
                    if (null != data)
                        return data;
                }
            }
        }
        return null;
    }
}
