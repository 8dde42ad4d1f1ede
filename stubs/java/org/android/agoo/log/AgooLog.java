package org.android.agoo.log;

import android.util.Log;

/**
 * Stand-in for the push SDK's log: writes to the system log under the tag given to init().
 */
public class AgooLog {
    private static String sTag = "Agoo";

    private AgooLog() {
    }

    public static void init(String tag, String name) {
        sTag = tag;
    }

    public static void info(String msg, String tag) {
        Log.i(sTag, tag + msg);
    }

    public static void debug(String msg, String tag) {
        Log.d(sTag, tag + msg);
    }

    public static void warn(String msg, String tag, Throwable t, Object... args) {
        Log.w(sTag, tag + format(msg, args), t);
    }

    public static void error(String msg, String tag, Throwable t, Object... args) {
        Log.e(sTag, tag + format(msg, args), t);
    }

    public static void formatInfo(String tag, String format, Object... args) {
        Log.i(sTag, tag + format(format, args));
    }

    public static void formatDebug(String tag, String format, Object... args) {
        Log.d(sTag, tag + format(format, args));
    }

    private static String format(String format, Object... args) {
        return args == null || args.length == 0 ? format : String.format(format, args);
    }
}
