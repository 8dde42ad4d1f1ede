/*
 * Holds a title and a list of account items, and fixes its card type to the wemedia recommend card
 * when constructed.
 */
package com.uc.sdk.infoflow.core.model.card;

import com.uc.feed.sdk.core.model.article.ArticleBase;
import com.uc.sdk.infoflow.core.constant.ChannelTypes;

import java.util.ArrayList;
import java.util.List;

/**
 * A card of recommended wemedia accounts.
 */
public class RecommendCardData extends ArticleBase {
    public String title;
    public List items = new ArrayList();

    public RecommendCardData() {
        setCardType(ChannelTypes.WEMEDIA_RECOMMEND);
    }
}
