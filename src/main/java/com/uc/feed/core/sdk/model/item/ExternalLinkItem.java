package com.uc.feed.core.sdk.model.item;

import com.uc.feed.sdk.core.model.article.ContentItem;

/**
 * A row that opens an outside page.
 */
public class ExternalLinkItem extends ContentItem {}
