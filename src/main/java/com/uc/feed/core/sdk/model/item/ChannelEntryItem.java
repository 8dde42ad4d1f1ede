package com.uc.feed.core.sdk.model.item;

import com.uc.feed.sdk.core.model.article.ArticleBase;

/**
 * A row that opens its channel.
 */
public class ChannelEntryItem extends ArticleBase {}
