package com.uc.feed.core.sdk.constant;

/**
 * Show types of articles and notices for channels.
 */
public final class FeedConstants {
    /** An article that opens a channel list instead of a page. */
    public static final int SHOW_TYPE_CHANNEL = 1;
    /** A channel's row was removed. */
    public static final int REMOVE_ITEM = 2;
}
