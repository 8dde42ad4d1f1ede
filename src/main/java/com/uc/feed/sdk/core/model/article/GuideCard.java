package com.uc.feed.sdk.core.model.article;

import com.uc.sdk.infoflow.core.constant.ChannelTypes;

/**
 * A guide card: an image with a title and subtitle.
 */
public class GuideCard extends ArticleBase {
    public String imageName;
    public String imageUrl;
    public String title;
    public String subtitle;
    public Object sourceData;

    public GuideCard() {
        setCardType(ChannelTypes.IMAGE_CARD);
    }
}
