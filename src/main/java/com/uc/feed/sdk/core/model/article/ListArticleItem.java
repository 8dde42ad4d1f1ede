package com.uc.feed.sdk.core.model.article;

/**
 * A row listing several articles of one content.
 */
public class ListArticleItem extends ContentItem {}
