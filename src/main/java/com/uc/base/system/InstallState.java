package com.uc.base.system;

import android.content.Context;
import android.content.pm.PackageManager;

import com.uc.base.util.temp.StatsRecorder;

/**
 * Whether this run is the first after an install or after an upgrade. The first call in a
 * process compares the version code last run (kept under last_version_code) with the installed
 * one and records the installed one; the answers stay the same for the rest of the process.
 */
public final class InstallState {
    private static Boolean sFirstInstall;
    private static boolean sUpgrade;

    private static synchronized void check(Context context) {
        if (sFirstInstall != null) {
            return;
        }
        long current;
        try {
            current = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).getLongVersionCode();
        } catch (PackageManager.NameNotFoundException e) {
            current = 0L;
        }
        long last = StatsRecorder.getLong("last_version_code", -1L);
        sFirstInstall = last < 0;
        sUpgrade = last >= 0 && last != current;
        StatsRecorder.putLong("last_version_code", current);
    }

    public static boolean isFirstInstall(Context context) {
        check(context);
        return sFirstInstall;
    }

    public static boolean isUpgradeInstall(Context context) {
        check(context);
        return sUpgrade;
    }
}
