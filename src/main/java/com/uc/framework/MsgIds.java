/*
 * Holds message ids for the video and new-user-guide controllers, each either its own number or an
 * alias of a MessageIds constant.
 */
package com.uc.framework;

/**
 * Message ids of the video and new-user-guide controllers; a name also in MessageIds is that id.
 */
public final class MsgIds {
    public static final int MSG_CAPTURE_FRAME = MessageIds.MSG_CAPTURE_FRAME;
    public static final int MSG_DISMISS_GUIDE = 10282;
    public static final int MSG_GET_PLAYBACK_STATE = MessageIds.MSG_IS_PLAYING;
    public static final int MSG_GET_TAGS = MessageIds.HOME_TAG_DATA;
    /**
     * This has the same id as MessageIds.MSG_SHOW_HOME_GUIDE, so whoever handles that id also
     * receives this message.
     */
    public static final int MSG_GUIDE_CLOSED = MessageIds.MSG_SHOW_HOME_GUIDE;
    /**
     * This has the same id as MSG_PLAY_CARD_VIDEO, so a receiver cannot tell the two apart, and
     * one switch cannot list both as case labels.
     */
    public static final int MSG_OPEN_VIDEO_PAGE = MessageIds.MSG_PLAY_VIDEO;
    public static final int MSG_PLAY_CARD_VIDEO = MessageIds.MSG_PLAY_VIDEO;
    public static final int MSG_PLAY_NEXT_VIDEO = 10288;
    public static final int MSG_PLAY_PREVIOUS_VIDEO = 10289;
    public static final int MSG_PREPARE_GUIDE = MessageIds.HOME_READY;
    public static final int MSG_SHARE = MessageIds.MSG_SHARE;
    public static final int MSG_STOP_VIDEO = MessageIds.MSG_STOP_VIDEO;
    public static final int MSG_SUBMIT_TAGS = MessageIds.UPDATE_TAGS;
    public static final int MSG_UPDATE_PAGE_INFO = 10292;
    public static final int MSG_VIDEO_CARD_CLICK = 10293;
    public static final int MSG_VIDEO_PAUSE = MessageIds.MSG_PAUSE_VIDEO;
    public static final int MSG_VIDEO_PLAY = MessageIds.MSG_RESUME_VIDEO;

    private MsgIds() {
    }
}
