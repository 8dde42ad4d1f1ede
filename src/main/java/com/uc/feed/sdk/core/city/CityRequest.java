/*
 * Feed request that subscribes to the city in cityName. The body carries the city as JSON, and
 * Result turns the outcome into true or false for the CityCallback. cityName must be set before
 * sending, since the path and body are built from it.
 */
package com.uc.feed.sdk.core.city;

import com.uc.feed.client.core.net.request.RequestListener;
import com.uc.feed.client.core.net.response.HttpResponse2;
import com.uc.feed.request.api.FeedRequest;
import com.uc.net.result.NetResult;

import org.json.JSONObject;

/**
 * Adds a city channel for cityName; the callback hears whether it worked.
 */
public class CityRequest extends FeedRequest {
    final CityService service;
    public String cityName;

    public CityRequest(CityService service, CityCallback callback) {
        super(new Result(callback));
        this.service = service;
    }

    @Override
    protected String getPath() {
        // With no city set the path is null instead of the subscribe address.
        return cityName == null ? null : "api/v1/cities/subscribe";
    }

    @Override
    protected String getBody() {
        try {
            // Serialises as a one-field object with key city; any exception gives a null body.
            return new JSONObject().put("city", cityName).toString();
        } catch (Exception e) {
            return null;
        }
    }

    static final class Result implements RequestListener {
        final CityCallback callback;

        Result(CityCallback callback) {
            this.callback = callback;
        }

        @Override
        public final void onSuccess(HttpResponse2 response) {
            if (callback != null) {
                callback.onResult(true);
            }
        }

        @Override
        public final void onFailure(NetResult error) {
            if (callback != null) {
                callback.onResult(false);
            }
        }
    }
}
