package com.uc.util;

/**
 * The page to open once the app is uninstalled.
 */
public final class UninstallWebsite {
    private static final UninstallWebsite sInstance = new UninstallWebsite();
    /** Set once the uninstall task has been started in this process. */
    public static boolean mStarted;
    public String url;

    public static UninstallWebsite getInstance() {
        return sInstance;
    }
}
