package com.uc.base.system;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowManager;

import com.uc.base.system.app.AppContextHolder;
import com.uc.base.util.temp.DensityUtil;
import com.uc.base.util.temp.ResourceUtil;
import com.uc.base.util.temp.StatsRecorder;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Time, date formats and the system bars' sizes.
 */
public final class SystemTimeUtils {
    /** The status bar height in pixels, read by initialize; 0 until then. */
    public static int statusBarHeight;

    public static void initialize(Context context) {
        statusBarHeight = 0;
        statusBarHeight = getStatusBarHeight(context);
    }

    /** Seconds since 1970. */
    public static int now() {
        return (int) (System.currentTimeMillis() / 1000L);
    }

    public static int currentTime() {
        return now();
    }

    public static int getCurrentTime() {
        return now();
    }

    public static int getTimeMillis() {
        return now();
    }

    public static int getCurrentHour() {
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    }

    public static SimpleDateFormat createDateFormat(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault());
    }

    public static SimpleDateFormat getDateFormat(String pattern) {
        return createDateFormat(pattern);
    }

    public static SimpleDateFormat getFormat(String pattern) {
        return createDateFormat(pattern);
    }

    /**
     * The status bar height the system declares, in pixels; the value read by initialize once
     * there is one.
     */
    public static int getStatusBarHeight(Context context) {
        if (statusBarHeight > 0) {
            return statusBarHeight;
        }
        Resources resources = context.getResources();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    public static int getScreenHeight(Context context) {
        return DensityUtil.getScreenHeight(context);
    }

    public static boolean hasNavigationBar() {
        Resources resources = AppContextHolder.getResources();
        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) {
            return resources.getBoolean(id);
        }
        return !ViewConfiguration.get(AppContextHolder.mContext).hasPermanentMenuKey();
    }

    /** Whether the activity's window hides the status bar. */
    public static boolean isFullScreenMode() {
        Window window = AppContextHolder.getWindow();
        return window != null && (window.getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }

    public static boolean isSmartisanBrand() {
        return "smartisan".equalsIgnoreCase(Build.BRAND) || "smartisan".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /** Dark window backgrounds go with the night theme. */
    public static boolean shouldUseDarkBackground() {
        return ResourceUtil.isNightMode();
    }

    public static void setAlarm(AlarmManager alarmManager, long triggerAtMillis, PendingIntent operation) {
        alarmManager.set(AlarmManager.RTC_WAKEUP, triggerAtMillis, operation);
    }

    /** Where an image shared at the given time is kept. */
    public static String getPathForTime(long time) {
        return ImageStorage.getTempDir() + time + ".jpg";
    }

    public static String saveBitmap(Bitmap bitmap) {
        return ImageStorage.saveBitmap(bitmap, false);
    }

    public static String saveBitmapToFile(Bitmap bitmap) {
        return saveBitmap(bitmap);
    }

    /**
     * Keeps the time and kind of the last page load failure.
     */
    public static void record(int time, String failClass) {
        StatsRecorder.setStringValue("web_last_fail", time + ":" + failClass);
    }
}
