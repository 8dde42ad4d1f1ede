package com.uc.feed.core.sdk.model.item;

import com.uc.feed.sdk.core.model.article.ArticleBase;

/**
 * A banner row.
 */
public class BannerItem extends ArticleBase {}
