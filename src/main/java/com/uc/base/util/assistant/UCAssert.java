/*
 * Assertion helpers that never throw: each check goes through mustOk, and a false condition logs a
 * warning via fail.
 */
package com.uc.base.util.assistant;

import android.os.Looper;
import android.util.Log;

/**
 * Checks that log a failed condition with the caller's stack and let the caller go on.
 */
public final class UCAssert {
    private static final String TAG = "UCAssert";

    public static void fail(String detail) {
        // A null detail logs as the fixed text "assertion failed"; the Throwable is only passed to
        // the log, never thrown.
        Log.w(TAG, detail == null ? "assertion failed" : detail, new Throwable());
    }

    public static void fail() {
        fail(null);
    }

    public static void mustOk(boolean condition, String detail) {
        if (!condition) {
            fail(detail);
        }
    }

    public static void mustOk(boolean condition) {
        mustOk(condition, null);
    }

    public static void check(boolean condition, String detail) {
        mustOk(condition, detail);
    }

    public static void assertTrue(boolean condition, String detail) {
        mustOk(condition, detail);
    }

    public static void mustNotNull(Object object, String detail) {
        mustOk(object != null, detail);
    }

    public static void mustNotNull(Object object) {
        mustOk(object != null, null);
    }

    /**
     * Compares the calling thread's looper with the main looper; a thread that has no looper
     * counts as off the UI thread.
     */
    public static void mustInUiThread(String detail) {
        mustOk(Looper.myLooper() == Looper.getMainLooper(), detail);
    }

    public static void mustInUiThread() {
        mustInUiThread(null);
    }

    /**
     * The inverse test, logged with no detail text.
     */
    public static void mustInNonUiThread() {
        mustOk(Looper.myLooper() != Looper.getMainLooper(), null);
    }
}
