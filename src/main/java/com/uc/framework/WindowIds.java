package com.uc.framework;

/**
 * Message ids that open the channel windows, and the id of the info-flow window.
 */
public final class WindowIds {
    public static final int MSG_OPEN_SUB_WINDOW = 10298;
    public static final int MSG_OPEN_WINDOW = 10299;
    public static final int INFOFLOW_WINDOW = 1;

    private WindowIds() {
    }
}
