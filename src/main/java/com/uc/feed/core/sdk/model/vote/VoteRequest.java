package com.uc.feed.core.sdk.model.vote;

import org.json.JSONObject;

/**
 * A reader's vote or play on an article: the action (1 like or play, 2 dislike) and the counts
 * after it.
 */
public class VoteRequest {
    public String id;
    public int type;
    public int action;
    public int primaryCount;
    public int secondaryCount;

    public static VoteRequest create(String id, int type) {
        VoteRequest request = new VoteRequest();
        request.id = id;
        request.type = type;
        return request;
    }

    public final void setCounts(int action, int primaryCount, int secondaryCount) {
        this.action = action;
        this.primaryCount = primaryCount;
        this.secondaryCount = secondaryCount;
    }

    public final JSONObject toJson() throws Exception {
        return new JSONObject().put("id", id).put("type", type).put("action", action)
                .put("primary", primaryCount).put("secondary", secondaryCount);
    }
}
