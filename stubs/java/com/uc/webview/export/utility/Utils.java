package com.uc.webview.export.utility;

/**
 * Stand-in for the browser core's helpers: the play-time text of its video views.
 */
public class Utils {
    private Utils() {
    }

    /** Milliseconds as "mm:ss", or "h:mm:ss" from an hour up. */
    public static String timeFormat(int millis) {
        int seconds = Math.max(millis, 0) / 1000;
        int hours = seconds / 3600;
        int minutes = seconds / 60 % 60;
        seconds %= 60;
        return hours > 0 ? String.format("%d:%02d:%02d", hours, minutes, seconds)
                : String.format("%02d:%02d", minutes, seconds);
    }
}
