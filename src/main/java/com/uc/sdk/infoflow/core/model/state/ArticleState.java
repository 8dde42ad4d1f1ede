package com.uc.sdk.infoflow.core.model.state;

/**
 * A vote on an article: the action (1 support, 2 against) and the counts after it.
 */
public class ArticleState {
    public int action;
    public int supportCount;
    public int unsupportCount;
}
