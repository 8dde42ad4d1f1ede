package com.uc.framework;

/**
 * Holds the window manager that the activity's window container registered.
 */
public final class WindowManagerHolder {
    private static WindowManager sInstance;

    private WindowManagerHolder() {
    }

    public static void setInstance(WindowManager manager) {
        sInstance = manager;
    }

    public static WindowManager getInstance() {
        return sInstance;
    }
}
