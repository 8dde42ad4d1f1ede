package com.uc.base.util.perf;

import android.os.SystemClock;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Times named steps: end logs the milliseconds since begin of the same name.
 */
public final class StartupTrace {
    private static final Map<String, Long> sBegins = new HashMap<String, Long>();

    public static synchronized void begin(String name) {
        sBegins.put(name, SystemClock.elapsedRealtime());
    }

    public static synchronized void end(String name) {
        Long begin = sBegins.remove(name);
        if (begin != null) {
            Log.d("StartupTrace", name + " took " + (SystemClock.elapsedRealtime() - begin) + " ms");
        }
    }
}
