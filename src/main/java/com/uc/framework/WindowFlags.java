package com.uc.framework;

/**
 * Flags a window sets on itself.
 */
public final class WindowFlags {
    public static final int FLAG_COMMENT_PAGE = 1;

    private WindowFlags() {
    }
}
