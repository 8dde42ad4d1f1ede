package com.uc.framework;

/**
 * Message ids of the startup sequence.
 */
public final class WindowMessage {
    /** The disclaimer declined: without consent the app goes, as on FINISH_ACTIVITY. */
    public static final int DISCLAIMER_CANCEL = MessageIds.FINISH_ACTIVITY;
    public static final int HOME_WAIT = 10301;
    public static final int INIT_DELAY = 10302;
    public static final int QUERY_SPLASH_DELAY = MessageIds.GET_SPLASH_REMAIN_TIME;
    public static final int SHOW_HOME = MessageIds.MSG_FOREGROUND;
    public static final int SPLASH_WAIT = MessageIds.SPLASH_FINISH;

    private WindowMessage() {
    }
}
