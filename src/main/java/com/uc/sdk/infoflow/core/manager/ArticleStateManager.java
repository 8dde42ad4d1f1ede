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
     * Null for an article not voted on: its card shows no vote of the reader's.
     */
    public final ArticleState getState(int type, String id) {
        VoteRequest vote = SyncManager.getInstance().findVote(type, id);
        if (vote == null) {
            return null;
        }
        ArticleState state = new ArticleState();
        state.action = vote.action;
        state.supportCount = vote.primaryCount;
        state.unsupportCount = vote.secondaryCount;
        return state;
    }
}
