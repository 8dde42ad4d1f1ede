package com.uc.util;

import android.content.Context;

public final class SystemCompat {
    /**
     * The app's services run in its main process only.
     */
    public static boolean isSupported(Context context) {
        return ProcessUtil.isMainProcess(context);
    }
}
