package com.uc.framework;

/**
 * Message ids a web window sends about itself.
 */
public final class WindowMessages {
    public static final int JS_BRIDGE_CALL = 10306;
    public static final int WINDOW_CREATED = 10307;
    public static final int WINDOW_DESTROYED = 10308;

    private WindowMessages() {
    }
}
