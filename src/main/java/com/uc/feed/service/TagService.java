package com.uc.feed.service;

import com.uc.common.net.http.comment.RequestManager;
import com.uc.feed.client.core.net.request.RequestListener;
import com.uc.feed.data.tag.TagInfo;
import com.uc.lib.feed.core.net.request.UrlRequest;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The interest tags: those loaded last are kept, the reader's choice is posted to the feed
 * server as interest statistics.
 */
public final class TagService {
    private static final List TAGS = new ArrayList();

    /**
     * Adds the tags kept to the list.
     */
    public static void loadTags(List out) {
        synchronized (TAGS) {
            out.addAll(TAGS);
        }
    }

    public static void keep(List tags) {
        synchronized (TAGS) {
            TAGS.clear();
            TAGS.addAll(tags);
        }
    }

    /**
     * Posts the chosen tags; the listener hears how it went.
     */
    public static void submitTags(List<TagInfo> tags, RequestListener listener) {
        JSONArray ids = new JSONArray();
        if (tags != null) {
            for (TagInfo tag : tags) {
                ids.put(tag.id);
            }
        }
        UrlRequest request = new UrlRequest(null, listener);
        request.mUrl = "api/v1/stats/interest";
        try {
            request.mBody = new JSONObject().put("tags", ids).toString();
        } catch (Exception e) {
            return;
        }
        RequestManager.getInstance().submit(request);
    }
}
