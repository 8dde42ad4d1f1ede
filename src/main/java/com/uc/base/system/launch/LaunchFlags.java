package com.uc.base.system.launch;

import com.uc.base.system.InstallState;
import com.uc.base.system.app.AppContextHolder;

public final class LaunchFlags {
    /** True in the first run after the app was installed. */
    public static boolean firstLaunch = InstallState.isFirstInstall(AppContextHolder.getApplicationContext());
    /** Set once the home page has been entered. */
    public static boolean mainEntered;
}
