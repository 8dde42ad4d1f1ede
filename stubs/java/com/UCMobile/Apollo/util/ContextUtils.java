package com.UCMobile.Apollo.util;

import android.content.Context;

/**
 * Stand-in for the media player library's helpers: where the app keeps the library's files.
 */
public class ContextUtils {
    private ContextUtils() {
    }

    /** The app's data directory, ending in a separator. */
    public static String getDataDir(Context context) {
        return context.getApplicationInfo().dataDir + "/";
    }
}
