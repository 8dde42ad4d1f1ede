package com.uc.feed.core.sdk.model.item;

import com.uc.feed.sdk.core.model.article.ContentItem;

/**
 * A row of one large image.
 */
public class SingleImageItem extends ContentItem {}
