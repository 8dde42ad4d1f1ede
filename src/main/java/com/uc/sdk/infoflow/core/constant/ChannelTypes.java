package com.uc.sdk.infoflow.core.constant;

/**
 * The cards of a channel list, numbered from 0 as list view types; then the page types a
 * channel's guide may show and the states of a channel.
 */
public final class ChannelTypes {
    public static final int TEXT = 0;
    public static final int TEXT_IMAGE = 1;
    public static final int MULTI_IMAGE = 2;
    public static final int SINGLE_IMAGE = 3;
    public static final int IMAGE_GALLERY = 4;
    public static final int LARGE_CARD = 5;
    public static final int SMALL_CARD = 6;
    public static final int VIDEO = 7;
    public static final int VIDEO_CARD = 8;
    public static final int BIG_VIDEO_CARD = 9;
    public static final int CHANNEL_VIDEO = ChannelTypes.VIDEO;
    public static final int SPECIAL_HEAD = 11;
    public static final int SPECIAL_FOOT = 12;
    public static final int SEPARATOR = 13;
    public static final int EMPTY_CARD = 14;
    public static final int PLACEHOLDER = 15;
    public static final int HEADER = 16;
    public static final int IMAGE_CARD = 17;
    public static final int SINGLE_SPORT_LIVE = 18;
    public static final int DOUBLE_SPORT_LIVE = 19;
    public static final int OLYMPIC_COUNT_DOWN = 20;
    public static final int OLYMPIC_LIST = 21;
    public static final int OLYMPIC_RANK = 22;
    public static final int CARD_TYPE_HUMOROUS = 23;
    public static final int WEMEDIA_RECOMMEND = 24;
    public static final int INTEREST_TEXT_CARD = 25;
    public static final int INTEREST_SPORTS_CARD = 26;
    public static final int INTEREST_IMAGE_CARD = 27;
    public static final int INTEREST_CATEGORY_CARD = 28;
    private static final int VIEW_TYPE_COUNT = 29;

    /** The one view type of the video list. */
    public static final int TYPE_VIDEO = 0;

    /** Page types; the guides of GuideTypes use the same numbers. */
    public static final int TYPE_CHANNEL = 1;
    public static final int TYPE_TOPIC = 2;
    public static final int TYPE_INTEREST = 3;
    public static final int DEFAULT_PAGE_TYPE = TYPE_INTEREST;

    /** A channel that is to be refreshed when next shown. */
    public static final int STATE_REFRESH = 1;

    public static int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }
}
