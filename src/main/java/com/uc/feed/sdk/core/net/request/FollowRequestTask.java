/*
 * Posts a follow change to a fixed path, with the type, name and direction in a JSON body.
 */
package com.uc.feed.sdk.core.net.request;

import com.uc.feed.client.core.net.request.RequestListener;
import com.uc.feed.request.api.FeedRequest;
import com.uc.feed.sdk.core.net.client.RequestClient;

import org.json.JSONObject;

/**
 * Follows or unfollows an account (type 3 a wemedia, 4 a recommended one).
 */
public class FollowRequestTask extends FeedRequest {
    final int type;
    final String name;
    final boolean follow;
    final RequestClient client;

    public FollowRequestTask(int type, String name, boolean follow, RequestClient client, RequestListener listener) {
        super(listener);
        this.type = type;
        this.name = name;
        this.follow = follow;
        this.client = client;
    }

    @Override
    protected String getPath() {
        return client.decorate("api/v1/follow");
    }

    @Override
    protected String getBody() {
        try {
            // The boolean goes out as 1 or 0. The fields are final, so asking for the opposite
            // needs a new task. If the JSON cannot be built the body is null.
            return new JSONObject().put("type", type).put("name", name).put("follow", follow ? 1 : 0).toString();
        } catch (Exception e) {
            return null;
        }
    }
}
