package com.uc.framework;

/**
 * Message ids a web window sends about itself.
 */
public final class WindowMessages {
    public static final int JS_BRIDGE_CALL = MessageIds.MSG_JS_SDK_CALL;
    public static final int WINDOW_CREATED = MessageIds.MSG_ADD_WINDOW;
    public static final int WINDOW_DESTROYED = MessageIds.MSG_REMOVE_WINDOW;

    private WindowMessages() {
    }
}
