package com.uc.base.crash;

import android.content.Context;

import com.uc.base.system.app.AppContextHolder;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * Writes a log of every uncaught exception to crash/crash_TIME.log under the app's files dir
 * (thread, foreground state, stack trace), then hands the exception on to the handler that was
 * installed before.
 */
public final class CrashReporter {
    private static Thread.UncaughtExceptionHandler sPrevious;
    private static Thread.UncaughtExceptionHandler sHandler;
    private static File sDir;
    private static volatile boolean sForeground;

    private CrashReporter() {
    }

    /** Installs the handler once; later calls do nothing. */
    public static synchronized void initialize(Context context) {
        if (sHandler != null || context == null) {
            return;
        }
        sDir = new File(context.getFilesDir(), "crash");
        sPrevious = Thread.getDefaultUncaughtExceptionHandler();
        sHandler = new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable e) {
                writeLog(thread, e);
                if (sPrevious != null) {
                    sPrevious.uncaughtException(thread, e);
                }
            }
        };
        Thread.setDefaultUncaughtExceptionHandler(sHandler);
    }

    public static void initialize() {
        initialize(AppContextHolder.getApplicationContext());
    }

    public static void setForeground(boolean foreground) {
        sForeground = foreground;
    }

    /** On a normal exit: the handler installed before is put back. */
    public static synchronized void onExit() {
        if (sHandler != null && Thread.getDefaultUncaughtExceptionHandler() == sHandler) {
            Thread.setDefaultUncaughtExceptionHandler(sPrevious);
        }
        sHandler = null;
    }

    static void writeLog(Thread thread, Throwable e) {
        if (!sDir.isDirectory() && !sDir.mkdirs()) {
            return;
        }
        PrintWriter out = null;
        try {
            out = new PrintWriter(new FileWriter(new File(sDir, "crash_" + System.currentTimeMillis() + ".log")));
            out.println("thread: " + thread.getName());
            out.println("foreground: " + sForeground);
            e.printStackTrace(out);
        } catch (IOException ignored) {
        } finally {
            if (out != null) {
                out.close();
            }
        }
    }
}
