package com.uc.framework;

/**
 * Styles of windows and the ways content opens in them.
 */
public final class WindowConstants {
    public static final int STYLE_DEFAULT = 0;
    public static final int STYLE_WEMEDIA = 1;
    public static final int OPEN_TYPE_STACKED = 1;

    private WindowConstants() {
    }
}
