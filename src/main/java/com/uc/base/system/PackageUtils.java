/*
 * Caches the installed package names. init reads the package manager's list into a new set, and
 * isInstalled fills the cache on first use. Later installs show up only after init runs again.
 */
package com.uc.base.system;

import android.content.pm.PackageInfo;

import com.uc.base.system.app.AppContextHolder;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The packages installed on the device, read once by init.
 */
public final class PackageUtils {
    private static Set<String> sInstalled;

    public static synchronized void init() {
        Set<String> installed = new HashSet<String>();
        List<PackageInfo> packages = AppContextHolder.getApplicationContext().getPackageManager().getInstalledPackages(0);
        for (PackageInfo info : packages) {
            installed.add(info.packageName);
        }
        // The field is replaced only once the whole list is read. Both methods share the class
        // lock.
        sInstalled = installed;
    }

    public static synchronized boolean isInstalled(String packageName) {
        if (sInstalled == null) {
            init();
        }
        return sInstalled.contains(packageName);
    }
}
