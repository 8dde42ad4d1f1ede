package com.uc.base.system;

import android.content.Context;

import com.uc.base.system.app.AppContextHolder;

public final class SystemInfo {
    /**
     * True while the device has no network. The new-user guide then leaves out the interests (the
     * server's tags); a guide left before them comes back once the network is there.
     */
    public static boolean isAvailable(Context context) {
        return !NetworkUtil.isNetworkConnected(context);
    }

    public static boolean isFirstSession(Context context) {
        return InstallState.isFirstInstall(context);
    }

    public static int getStatusBarHeight() {
        return SystemTimeUtils.getStatusBarHeight(AppContextHolder.mContext);
    }
}
