package com.uc.feed.model.item;

import com.uc.feed.core.sdk.model.item.BannerItem;
import com.uc.feed.sdk.data.model.image.ImageInfo;
import com.uc.sdk.infoflow.core.constant.ChannelTypes;

import java.util.List;

/**
 * A ranking card: its rows, the match texts and the card's own and ranking pages (the card sends
 * one of the two up with its tap, as a banner does).
 */
public class RankListItem extends BannerItem {
    public String cardUrl;
    public String rankUrl;
    public List<String> vsTexts;
    public List<com.uc.sdk.infoflow.data.model.article.RankEntry> entries;
    public ImageInfo background;

    public RankListItem() {
        setCardType(ChannelTypes.OLYMPIC_RANK);
    }
}
