package com.uc.apollo.default_shell;

import android.content.Context;

import com.uc.webview.export.utility.Utils;

/**
 * Stand-in for the player shell's helpers: sizes in pixels and play-time text.
 */
final class ShellUtils {
    private ShellUtils() {
    }

    static int dipToPx(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Milliseconds as "mm:ss", or "h:mm:ss" from an hour up. */
    static String formatTime(int millis) {
        return Utils.timeFormat(millis);
    }
}
