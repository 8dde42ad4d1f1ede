package com.uc.feed.core.sdk.model.item;

import com.uc.feed.sdk.core.model.article.ContentItem;

/**
 * A set of images opened as a gallery.
 */
public class ImageSetItem extends ContentItem {}
