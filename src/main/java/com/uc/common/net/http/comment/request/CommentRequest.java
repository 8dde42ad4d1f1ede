/*
 * Posts a comment to the address in url. The body is a JSON object holding content, uid and every
 * entry of params. Both fields are read only when the path and the body are asked for, so callers
 * set them before the request needs them.
 */
package com.uc.common.net.http.comment.request;

import com.uc.common.net.http.comment.params.StatBase;
import com.uc.feed.client.core.net.request.RequestListener;
import com.uc.feed.request.api.FeedRequest;

import org.json.JSONObject;

import java.util.Iterator;
import java.util.Map;

/**
 * Posts a comment to the article's comment address, with the signed parameters.
 */
public class CommentRequest extends FeedRequest {
    public String url;
    public String content;
    public String uid;
    public StatBase params;

    public CommentRequest(RequestListener listener, StatBase data) {
        super(listener, data);
    }

    @Override
    protected String getPath() {
        return url;
    }

    @Override
    protected String getBody() {
        try {
            JSONObject json = new JSONObject().put("content", content).put("uid", uid);
            if (params != null) {
                for (Iterator it = params.getParams().entrySet().iterator(); it.hasNext();) {
                    Map.Entry entry = (Map.Entry) it.next();
                    String key = (String) entry.getKey();
                    // StatBase stores each key with a trailing '=', which is cut here, so "sign="
                    // becomes the JSON name "sign". A parameter named content or uid replaces the
                    // field written above.
                    json.put(key.endsWith("=") ? key.substring(0, key.length() - 1) : key, entry.getValue());
                }
            }
            return json.toString();
        } catch (Exception e) {
            // A JSON failure gives no body at all rather than part of one.
            return null;
        }
    }
}
