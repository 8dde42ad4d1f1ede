package com.uc.feed.model.data;

import com.uc.feed.model.data.content.WemediaArticleData;

/**
 * An article inside a wemedia block.
 */
public class WemediaArticle extends WemediaArticleData {
}
