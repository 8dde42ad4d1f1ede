package com.uc.feed.core.sdk.model.item;

import com.uc.feed.sdk.core.model.article.ContentItem;
import com.uc.feed.model.data.content.TopicData;
import com.uc.sdk.infoflow.core.constant.ChannelTypes;

import android.text.TextUtils;

/**
 * A topic row; opening it opens its target page.
 */
public class TopicItem extends ContentItem {

    public TopicItem(TopicData data) {
        super(data != null ? data : new TopicData());
        setCardType(ChannelTypes.TEXT);
    }

    public final void markClicked() {
        ((TopicData) data).clicked = true;
        markRead();
    }

    /**
     * The topic's target page, else its url.
     */
    public final String getTargetUrl() {
        String target = ((TopicData) data).targetUrl;
        return TextUtils.isEmpty(target) ? getUrl() : target;
    }
}
