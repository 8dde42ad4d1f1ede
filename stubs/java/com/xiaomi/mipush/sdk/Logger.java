package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the push SDKs' logger: writes to the system log. It keeps no log file, so the
 * file-log switches change nothing.
 */
public class Logger {
    private Logger() {
    }

    public static void enablePushFileLog(Context context) {
    }

    public static void disablePushFileLog(Context context) {
    }

    public static void error(String tag, String message, Throwable t) {
        Log.e(tag, message, t);
    }
}
