package com.uc.framework;

/**
 * Event ids of framework notices; a name also in EventIds is that id.
 */
public final class NotificationIds {
    public static final int FULLSCREEN_CHANGED = EventIds.FULLSCREEN_CHANGED;
    public static final int OVERLAY_CHANGED = 20101;
    public static final int PLAYER_STATE_CHANGED = EventIds.PLAYER_STATE_CHANGED;
    public static final int REDRAW = 20102;
    public static final int THEME_CHANGED = EventIds.THEME_CHANGED;
    public static final int USER_INFO_READY = 20103;

    private NotificationIds() {
    }
}
