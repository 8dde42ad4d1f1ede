package com.uc.feed.model.item;

import com.uc.feed.sdk.core.model.article.ContentItem;
import com.uc.feed.sdk.data.model.image.ImageInfo;
import com.uc.sdk.infoflow.core.constant.ChannelTypes;

import java.util.List;

/**
 * A ranking card: its rows, the match texts and the card's own and ranking pages.
 */
public class RankListItem extends ContentItem {
    public String cardUrl;
    public String rankUrl;
    public List<String> vsTexts;
    public List<com.uc.sdk.infoflow.data.model.article.RankEntry> entries;
    public ImageInfo background;

    public RankListItem() {
        setCardType(ChannelTypes.OLYMPIC_RANK);
    }
}
