package com.uc.base.util.device;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.view.View;

import com.uc.base.system.NetworkUtil;
import com.uc.base.system.app.AppContextHolder;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * Facts about the device: screen, memory, CPU, ids and network.
 */
public final class DeviceUtil {
    /** Screen size in pixels, updated by the activity when the orientation changes. */
    public static int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
    public static int screenHeight = Resources.getSystem().getDisplayMetrics().heightPixels;
    /** The screen less the status bar. */
    public static int windowWidth = screenWidth;
    public static int windowHeight = screenHeight;
    public static float density = Resources.getSystem().getDisplayMetrics().density;

    private static Context context() {
        return AppContextHolder.getApplicationContext();
    }

    public static int getScreenWidth() {
        return screenWidth;
    }

    public static int getScreenHeight() {
        return screenHeight;
    }

    public static int getDeviceWidth() {
        return getScreenWidth();
    }

    public static int getDisplayWidth() {
        return getScreenWidth();
    }

    public static int getDeviceHeight() {
        return getScreenHeight();
    }

    public static boolean isLargeScreen() {
        int size = context().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static void setLayerType(View view, int layerType) {
        view.setLayerType(layerType, null);
    }

    /** Immersive video and the system features it needs came with Android 5.0. */
    public static boolean isSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /** Big-picture notifications came with Android 4.1. */
    public static boolean supportsBigPicture() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }

    private static ActivityManager.MemoryInfo memoryInfo() {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) context().getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        return info;
    }

    /** Total memory in KB. */
    public static long getTotalMemory() {
        return memoryInfo().totalMem / 1024L;
    }

    /** Available memory in KB. */
    public static long getFreeMemory() {
        return memoryInfo().availMem / 1024L;
    }

    public static int getCpuCount() {
        return Runtime.getRuntime().availableProcessors();
    }

    /** The machine name of the CPU, such as armv7l or aarch64. */
    public static String getCpuAbi() {
        String arch = System.getProperty("os.arch");
        return arch == null ? "" : arch.toLowerCase();
    }

    /**
     * 1 when the CPU has NEON (its features list it), 0 otherwise.
     */
    public static int getCpuType() {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/cpuinfo"));
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("Features") && line.contains(" neon")) {
                    return 1;
                }
            }
        } catch (IOException e) {
            // no cpuinfo
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    // nothing to do
                }
            }
        }
        return 0;
    }

    /** Qualcomm hardware. */
    public static boolean isPrimaryPlatform() {
        return Build.HARDWARE != null && Build.HARDWARE.toLowerCase().startsWith("qcom");
    }

    /** MediaTek hardware. */
    public static boolean isSecondaryPlatform() {
        return Build.HARDWARE != null && Build.HARDWARE.toLowerCase().startsWith("mt");
    }

    /** The video player runs on ARM (v7 or 64-bit) and x86 CPUs. */
    public static boolean isCpuSupported() {
        for (String abi : Build.SUPPORTED_ABIS) {
            if (abi.startsWith("armeabi-v7a") || abi.startsWith("arm64") || abi.startsWith("x86")) {
                return true;
            }
        }
        return false;
    }

    /** Less than 1 GB of memory, or a device the system calls low on RAM. */
    public static boolean isLowEndDevice() {
        return getTotalMemory() < 1048576L
                || ((ActivityManager) context().getSystemService(Context.ACTIVITY_SERVICE)).isLowRamDevice();
    }

    /** At least 2 GB of memory and four cores. */
    public static boolean isHighEndDevice() {
        return getTotalMemory() >= 2097152L && getCpuCount() >= 4;
    }

    private static TelephonyManager telephony() {
        return (TelephonyManager) context().getSystemService(Context.TELEPHONY_SERVICE);
    }

    /** The device id, "" when the app may not read it. */
    public static String getImei() {
        try {
            String imei = telephony().getDeviceId();
            return imei == null ? "" : imei;
        } catch (SecurityException e) {
            return "";
        }
    }

    /** The subscriber id, "" when the app may not read it. */
    public static String getImsi() {
        try {
            String imsi = telephony().getSubscriberId();
            return imsi == null ? "" : imsi;
        } catch (SecurityException e) {
            return "";
        }
    }

    public static String getMacAddress() {
        WifiManager wifi = (WifiManager) context().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
        return info == null || info.getMacAddress() == null ? "" : info.getMacAddress();
    }

    public static boolean isLocationAllowed() {
        PackageManager pm = context().getPackageManager();
        return pm.checkPermission(Manifest.permission.ACCESS_COARSE_LOCATION, context().getPackageName()) == PackageManager.PERMISSION_GRANTED
                || pm.checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, context().getPackageName()) == PackageManager.PERMISSION_GRANTED;
    }

    public static String getApn() {
        return NetworkUtil.getNetworkType();
    }

    public static String getApnName() {
        return getApn();
    }

    public static boolean isNetworkConnected() {
        return NetworkUtil.isNetworkConnected();
    }

    public static boolean isNetworkAvailable() {
        return isNetworkConnected();
    }

    public static boolean isReady() {
        return isNetworkConnected();
    }

    public static boolean isWifi() {
        return NetworkUtil.isWifi();
    }

    public static boolean isWifiConnected() {
        return isWifi();
    }

    public static boolean isWifiNetwork() {
        return isWifi();
    }

    /** Large downloads run on Wi-Fi only. */
    public static boolean isDownloadAllowed() {
        return isWifi();
    }

    /** Whether the active network costs the user by the byte. */
    public static boolean isMetered() {
        ConnectivityManager manager = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager != null && manager.isActiveNetworkMetered();
    }

    /** A 2G mobile network. */
    public static boolean isNetworkSlow() {
        ConnectivityManager manager = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected() || info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return false;
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return true;
            default:
                return false;
        }
    }
}
