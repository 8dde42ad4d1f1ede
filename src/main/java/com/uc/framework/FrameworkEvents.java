package com.uc.framework;

/**
 * Event ids of the startup sequence; a name also in EventIds is that id.
 */
public final class FrameworkEvents {
    public static final int INSTALL_STATE_CHANGED = 20104;
    public static final int STARTUP_COMPLETED = 20105;

    private FrameworkEvents() {
    }
}
