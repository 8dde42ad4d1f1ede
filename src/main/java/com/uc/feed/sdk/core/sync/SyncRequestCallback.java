/*
 * Handles the tag request's response: onSuccess reads the tags array under the response's data
 * object, drops the tail beyond config.maxCount, stores the result through TagService.keep and
 * then reports the same list to the listener, if any.
 */
package com.uc.feed.sdk.core.sync;

import com.uc.feed.client.core.net.request.RequestListener;
import com.uc.feed.client.core.net.response.HttpResponse2;
import com.uc.feed.data.tag.TagInfo;
import com.uc.feed.interest.TagListListener;
import com.uc.feed.service.TagService;
import com.uc.feed.util.FeedHelper;
import com.uc.net.result.NetResult;

import org.json.JSONObject;

import java.util.List;

/**
 * Keeps the interest tags loaded (as many as the config allows) and gives them to the
 * listener; on failure the listener gets nothing.
 */
public final class SyncRequestCallback implements RequestListener {
    final SyncConfig config;
    final TagListListener listener;

    public SyncRequestCallback(SyncConfig config, TagListListener listener) {
        this.config = config;
        this.listener = listener;
    }

    @Override
    public final void onSuccess(HttpResponse2 response) {
        // A non-JSON body or a missing data object yields an empty list from createList rather
        // than null.
        JSONObject json = response.data instanceof JSONObject ? (JSONObject) response.data : null;
        JSONObject data = json == null ? null : json.optJSONObject("data");
        List tags = FeedHelper.createList(TagInfo.class, data == null ? null : data.optJSONArray("tags"));
        // Trims from the end, so with maxCount 100 a reply of 150 tags keeps the first 100.
        while (tags.size() > config.maxCount) {
            tags.remove(tags.size() - 1);
        }
        TagService.keep(tags);
        if (listener != null) {
            listener.onTagListLoaded(tags);
        }
    }

    @Override
    public final void onFailure(NetResult error) {
    }
}
