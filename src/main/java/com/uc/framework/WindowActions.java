package com.uc.framework;

/**
 * Actions a window is asked to perform.
 */
public final class WindowActions {
    public static final int ACTION_ENTER = 1;
    public static final int ACTION_EXIT = 2;
    public static final int ACTION_EXIT_WITH_VIDEO = 3;

    private WindowActions() {
    }
}
