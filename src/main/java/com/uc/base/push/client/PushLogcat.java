package com.uc.base.push.client;

import android.util.Log;

/**
 * Log lines of the push client and the push process. Debug lines are written only while DEBUG is
 * set (PushClient.initialize sets it in the process that calls it).
 */
public final class PushLogcat {
    private static final String TAG = "PushLogcat";
    public static boolean DEBUG = false;

    private PushLogcat() {
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void d(String msg) {
        if (DEBUG) {
            Log.d(TAG, msg);
        }
    }
}
