package com.uc.feed.sdk.core.util;

import com.uc.sdk.infoflow.core.constant.ChannelTypes;

/**
 * The guides the recommend channel may show, as page types.
 */
public final class GuideTypes {
    public static final int RETURN_GUIDE = ChannelTypes.TYPE_CHANNEL;
    public static final int FIRST_GUIDE = ChannelTypes.TYPE_TOPIC;
}
