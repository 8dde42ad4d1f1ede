package com.uc.base.system;

import android.content.Context;

import com.uc.base.system.app.AppContextHolder;

public final class SystemInfo {
    public static boolean isAvailable(Context context) {
        return NetworkUtil.isNetworkConnected(context);
    }

    public static boolean isFirstSession(Context context) {
        return InstallState.isFirstInstall(context);
    }

    public static int getStatusBarHeight() {
        return SystemTimeUtils.getStatusBarHeight(AppContextHolder.mContext);
    }
}
