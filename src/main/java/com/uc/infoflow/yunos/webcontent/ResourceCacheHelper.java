package com.uc.infoflow.yunos.webcontent;

import com.uc.base.system.app.AppContextHolder;
import com.uc.base.util.assistant.AssertHelper;
import com.uc.base.util.codec.CodecUtil;
import com.uc.webview.export.WebResourceResponse;
import com.uc.webview.export.extension.UCCore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Gives what the browser core has cached of a resource a page loaded (an image, mostly).
 */
public final class ResourceCacheHelper {
    private static ResourceCacheHelper sInstance;

    public static synchronized ResourceCacheHelper getInstance() {
        if (sInstance == null) {
            sInstance = new ResourceCacheHelper();
        }
        return sInstance;
    }

    /** The cached body of url, or null when the core holds none. */
    public static InputStream getResponseStream(String url) {
        WebResourceResponse response = UCCore.getResponseByUrl(url);
        return response == null ? null : response.getData();
    }

    /**
     * Copies the cached body of url to a file of the app's cache and gives its path; null, after
     * telling callback why, when there is none or it cannot be written.
     */
    static String getCachedResource(String url, FailCallback callback) {
        InputStream in = getResponseStream(url);
        if (in == null) {
            callback.fail("no_cache");
            return null;
        }
        File file = new File(AppContextHolder.mContext.getCacheDir(), CodecUtil.digestToString(url.getBytes()));
        // Both streams are closed on every path, the cache file's first.
        try (InputStream source = in; FileOutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = source.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            AssertHelper.logException();
            callback.fail("io_error");
            return null;
        }
    }
}
