package com.uc.feed.core.sdk.model.item;

import com.uc.feed.sdk.core.model.article.ContentItem;

/**
 * A row of several images.
 */
public class MultiImageItem extends ContentItem {}
