package com.uc.framework;

/**
 * Message ids of the search, settings and disclaimer controllers; a name also in MessageIds is that id.
 */
public final class MsgDef {
    public static final int MSG_AUTO_UPDATE_CHANGED = 10266;
    public static final int MSG_CHECK_UPDATE = 10267;
    /** The disclaimer declined (or its window left): the app goes, as on FINISH_ACTIVITY. */
    public static final int MSG_DISCLAIMER_DECLINED = MessageIds.FINISH_ACTIVITY;
    public static final int MSG_IMAGE_MODE_CHANGED = 10269;
    public static final int MSG_LOAD_URL = MessageIds.MSG_LOAD_URL;
    public static final int MSG_NIGHT_MODE_CHANGED = 10270;
    public static final int MSG_OPEN_SEARCH = 10271;
    public static final int MSG_OPEN_SEARCH_WITH_ARGS = 10272;
    public static final int MSG_OPEN_SEARCH_WITH_KEYWORD = 10273;
    public static final int MSG_OPEN_SETTING_PAGE = 10274;
    public static final int MSG_SEARCH_WINDOW_OPENED = 10275;
    public static final int MSG_SHOW_DISCLAIMER = 10276;
    public static final int MSG_SHOW_SETTING_WINDOW = 10277;
    public static final int MSG_TOGGLE_NIGHT_MODE = 10278;
    public static final int MSG_UPDATE_CHECK_FINISHED = 10279;
    public static final int MSG_UPDATE_CHECK_RESULT = 10280;
    public static final int NOTIFY_CHANNEL_CHANGED = 10281;

    private MsgDef() {
    }
}
