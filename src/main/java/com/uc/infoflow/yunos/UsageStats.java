package com.uc.infoflow.yunos;

import android.content.Context;
import android.content.pm.PackageManager;

import com.uc.base.system.app.AppContextHolder;
import com.uc.settings.SettingFlags;

/**
 * How long the app has been installed and how long it went unused before this run. The first call
 * in a process reads the time of the run before (kept under usage_last_use) and records this run.
 */
public final class UsageStats {
    private static final long DAY = 24L * 60L * 60L * 1000L;
    private static long sLastUse = -1L;

    private static synchronized long lastUse() {
        if (sLastUse < 0L) {
            sLastUse = SettingFlags.getLong("usage_last_use");
            SettingFlags.putLong("usage_last_use", System.currentTimeMillis());
        }
        return sLastUse;
    }

    /** Whole days since the run before this one; 0 when there was none. */
    public static long getDaysSinceLastUse() {
        long last = lastUse();
        return last <= 0L ? 0L : Math.max(0L, (System.currentTimeMillis() - last) / DAY);
    }

    /** Whole days since the app was first installed; 0 when that is not known. */
    public static int getDaysSinceInstall() {
        Context context = AppContextHolder.getApplicationContext();
        try {
            long installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
            return installed <= 0L ? 0 : (int) Math.max(0L, (System.currentTimeMillis() - installed) / DAY);
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
