package com.daldelix.devicetoken;

import android.content.Context;
import android.os.Binder;

/**
 * Holds the values sent to the token server. All fields start null, and URLEncoder throws on a
 * null uuid or packageName, so the fetch then reports null.
 */
public final class DeviceInfo {

    public String uuid = null;
    public String sessionToken = null;
    public String packageName = null;

    /**
     * Reads the device token from the cache file.
     *
     * @return the cached token, or null if reading fails
     */
    public static String readCachedToken() {
        String token = null;
        try {
            CacheFile cache;
            // Uses the same file name the fetcher writes. Returns an empty string when the file is
            // absent.
            cache = new CacheFile("devicetoken.cache");
            token = cache.readText();
        } catch (Exception e) {
        }
        return token;
    }

    /**
     * Resolves the package name of the calling uid.
     *
     * @return the package name, or null if it cannot be resolved
     */
    public static String getCallingPackage(Context context) {
        String packageName = null;
        try {
            // Outside an incoming Binder call this is the process's own uid.
            int uid = Binder.getCallingUid();
            packageName = context.getPackageManager().getNameForUid(uid);
        } catch (Exception e) {
        }
        return packageName;
    }
}
