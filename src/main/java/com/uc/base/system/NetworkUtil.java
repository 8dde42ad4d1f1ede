package com.uc.base.system;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.uc.base.system.app.AppContextHolder;

/**
 * The active network as the system reports it.
 */
public final class NetworkUtil {
    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    public static boolean isNetworkConnected() {
        return isNetworkConnected(AppContextHolder.getApplicationContext());
    }

    public static boolean isNetworkAvailable() {
        return isNetworkConnected();
    }

    /**
     * Network use is allowed only while a network is up.
     */
    public static boolean isSupported(Context context) {
        return isNetworkConnected(context);
    }

    public static boolean isWifi(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isWifi() {
        return isWifi(AppContextHolder.getApplicationContext());
    }

    public static boolean isMobile(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    public static boolean isMobileNetwork(Context context) {
        return isMobile(context);
    }

    /**
     * "wifi", "mobile", another type's name in lower case, or "" with no network.
     */
    public static String getNetworkType() {
        NetworkInfo info = activeNetwork(AppContextHolder.getApplicationContext());
        if (info == null || !info.isConnected()) {
            return "";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        }
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            return "mobile";
        }
        return info.getTypeName() == null ? "" : info.getTypeName().toLowerCase();
    }

    /** Downloads run on several threads only on Wi-Fi. */
    public static boolean allowsMultiThread() {
        return isWifi();
    }

    /** Failed downloads are retried once a network is up again. */
    public static boolean canResumeErrorTasks() {
        return isNetworkConnected();
    }
}
