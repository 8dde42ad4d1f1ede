/*
 * Posts the reader's city to the feed server as a JSON body with key city through the shared
 * RequestManager; nothing reads the reply. A null or empty city sends nothing.
 */
package com.uc.feed.sdk.core.city;

import android.text.TextUtils;

import com.uc.common.net.http.comment.RequestManager;
import com.uc.lib.feed.core.net.request.UrlRequest;

import org.json.JSONObject;

/**
 * Tells the feed server the reader's city.
 */
public final class CityService {
    private static final CityService INSTANCE = new CityService();

    public static CityService getInstance() {
        return INSTANCE;
    }

    public static void updateCity(String city) {
        if (TextUtils.isEmpty(city)) {
            return;
        }
        UrlRequest request = new UrlRequest(null, null);
        request.mUrl = "api/v1/city";
        try {
            request.mBody = new JSONObject().put("city", city).toString();
        } catch (Exception e) {
            // If the body cannot be built the request is never submitted.
            return;
        }
        RequestManager.getInstance().submit(request);
    }
}
