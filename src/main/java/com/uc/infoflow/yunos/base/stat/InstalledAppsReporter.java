/*
 * Builds the list of app ids for the watched packages that are installed, using the package-to-id
 * map of OtherAppScanManager, and sends it as one "scan" status event joined by semicolons. The
 * system browser package is counted only when its package manager resolves the named activity; a
 * missing activity throws NameNotFoundException and is left out. When no watched package is
 * installed, no event is sent.
 */
package com.uc.infoflow.yunos.base.stat;

import android.content.ComponentName;
import android.content.pm.PackageManager;

import com.analytics.sdk.core.EventBuilder;
import com.analytics.sdk.core.StatClient;
import com.uc.base.system.PackageUtils;
import com.uc.base.system.app.AppContextHolder;
import com.uc.base.util.assistant.UCAssert;
import com.uc.base.util.assistant.AssertHelper;

import java.util.Set;

public final class InstalledAppsReporter implements Runnable {
    @Override
    public final void run() {
        StringBuilder stringBuilder = new StringBuilder();
        for (String packageName : (Set<String>) OtherAppScanManager.getInstance().appIdMap.keySet()) {
            PackageUtils.init();
            if (PackageUtils.isInstalled(packageName)) {
                if (packageName.equalsIgnoreCase("com.android.browser")) {
                    // the system browser only counts when it contains this activity
                    ComponentName componentName = new ComponentName("com.android.browser", "com.uc.browser.InnerUCMobile");
                    try {
                        UCAssert.check(AppContextHolder.mContext != null, "initialize context first");
                        PackageManager packageManager;
                        if (AppContextHolder.mContext != null) {
                            packageManager = AppContextHolder.mContext.getPackageManager();
                        } else if (AppContextHolder.mAppContext != null) {
                            packageManager = AppContextHolder.mAppContext.getPackageManager();
                        } else {
                            UCAssert.check(false, "initialize context first");
                            packageManager = null;
                        }
                        // The package manager comes from the activity context when set, otherwise
                        // from the application context.
                        if (packageManager.getActivityInfo(componentName, 0) != null) {
                            stringBuilder.append(OtherAppScanManager.getInstance().getAppId(packageName)).append(";");
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        AssertHelper.handleException();
                    }
                } else {
                    stringBuilder.append(OtherAppScanManager.getInstance().getAppId(packageName)).append(";");
                }
            }
        }
        if (stringBuilder.length() > 0) {
            // Drops the trailing separator. For example, ids 3 and 24 build "3;24;", which becomes
            // "3;24".
            String appIds = stringBuilder.substring(0, stringBuilder.length() - 1);
            StatClient.report("status", new EventBuilder().put("ev_ct", "scan_st").put("ev_ac", "scan").put("lists", appIds).build());
        }
    }
}
