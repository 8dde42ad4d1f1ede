package com.uc.feed.core.sdk.model.item;

import com.uc.feed.sdk.core.model.article.ArticleBase;

/**
 * A prompt row removed when tapped.
 */
public class PromptItem extends ArticleBase {}
