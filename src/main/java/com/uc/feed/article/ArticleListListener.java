package com.uc.feed.article;

import java.util.List;

/**
 * Told of a list of articles, or that it could not be loaded.
 */
public interface ArticleListListener {
    void onArticlesLoaded(List articles);

    void onLoadFailed();
}
