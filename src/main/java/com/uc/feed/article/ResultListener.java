package com.uc.feed.article;

/**
 * Reports the outcome of one page fetch through a single status code.
 */
public interface ResultListener {
    // 0: articles added, 1: response had no articles, 2: request failed
    public void onResult(int resultStatus);
}
