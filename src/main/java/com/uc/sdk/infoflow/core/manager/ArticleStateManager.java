package com.uc.sdk.infoflow.core.manager;

import com.uc.feed.core.sdk.model.vote.VoteRequest;
import com.uc.feed.core.sdk.sync.SyncManager;
import com.uc.sdk.infoflow.core.model.state.ArticleState;

/**
 * The reader's own vote on an article, from the votes kept.
 */
public final class ArticleStateManager {
    private static final ArticleStateManager INSTANCE = new ArticleStateManager();

    public static ArticleStateManager getInstance() {
        return INSTANCE;
    }

    /**
     * Never null: an article not voted on has action 0 and no counts.
     */
    public final ArticleState getState(int type, String id) {
        ArticleState state = new ArticleState();
        VoteRequest vote = SyncManager.getInstance().findVote(type, id);
        if (vote != null) {
            state.action = vote.action;
            state.supportCount = vote.primaryCount;
            state.unsupportCount = vote.secondaryCount;
        }
        return state;
    }
}
