package com.uc.framework.ui.widget.scroller;

public final class ScrollUtils {
    private ScrollUtils() {
    }

    /** A position in whole pixels, rounded to the nearest. */
    public static int toInt(float position) {
        return Math.round(position);
    }
}
