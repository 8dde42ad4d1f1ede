/*
 * Sends the user id with the reader's current city to a fixed path, decorated by the given client.
 */
package com.uc.feed.sdk.core.net.request;

import com.uc.feed.client.core.net.request.RequestListener;
import com.uc.feed.request.api.FeedRequest;
import com.uc.feed.sdk.core.data.stats.ReadStatsManager;
import com.uc.feed.sdk.core.net.client.RequestClient;

import org.json.JSONObject;

/**
 * Tells the server the city of a signed-in user.
 */
public class CityFlagRequest extends FeedRequest {
    final String uid;
    final RequestClient client;

    public CityFlagRequest(String uid, RequestClient client, RequestListener listener) {
        super(listener);
        this.uid = uid;
        this.client = client;
    }

    @Override
    protected String getPath() {
        return client.decorate("api/v1/users/city");
    }

    @Override
    protected String getBody() {
        try {
            // The city is read from ReadStatsManager's profile each time the body is built, not
            // when the request is made; any failure building the JSON yields a null body.
            return new JSONObject().put("uid", uid).put("city", ReadStatsManager.getInstance().profile.currentCity).toString();
        } catch (Exception e) {
            return null;
        }
    }
}
