package com.uc.feed.core.sdk.model.item;

import com.uc.feed.sdk.core.model.article.ArticleBase;

/**
 * The row that opens the subscriptions.
 */
public class SubscriptionEntryItem extends ArticleBase {}
