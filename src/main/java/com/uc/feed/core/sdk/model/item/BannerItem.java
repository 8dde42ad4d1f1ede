package com.uc.feed.core.sdk.model.item;

import com.uc.feed.sdk.core.model.article.ContentItem;

/**
 * A banner row: a tap on it opens the address its card sends up, not one of the item's own.
 */
public class BannerItem extends ContentItem {}
