package com.uc.base.system;

import android.content.Context;

public final class SystemChecker {
    /** Downloads run silently only on Wi-Fi. */
    public static boolean isSilentDownloadEnabled(Context context) {
        return NetworkUtil.isWifi(context);
    }
}
