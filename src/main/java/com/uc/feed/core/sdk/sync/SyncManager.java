package com.uc.feed.core.sdk.sync;

import com.uc.common.net.http.comment.RequestManager;
import com.uc.feed.client.core.net.request.RequestListener;
import com.uc.feed.client.core.net.response.HttpResponse2;
import com.uc.feed.core.sdk.model.vote.VoteRequest;
import com.uc.feed.sdk.core.model.follow.FollowRecord;
import com.uc.lib.feed.core.net.request.UrlRequest;
import com.uc.net.result.NetResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Posts the reader's interest statistics: votes and plays of articles and follows of accounts.
 * It keeps the latest of each, so the cards show them, and posts again what failed when synced.
 */
public final class SyncManager {
    private static final SyncManager INSTANCE = new SyncManager();
    private final HashMap votes = new HashMap();
    private final HashMap follows = new HashMap();
    private final List failed = new ArrayList();

    public static SyncManager getInstance() {
        return INSTANCE;
    }

    /**
     * Keeps and posts a vote or play of an article.
     */
    public final void submit(int type, String id, VoteRequest request) {
        if (request == null || id == null) {
            return;
        }
        synchronized (this) {
            votes.put(type + ":" + id, request);
        }
        try {
            post("api/v1/stats/vote", request.toJson().toString());
        } catch (Exception e) {
            // a vote that cannot be written is not posted
        }
    }

    /**
     * Keeps and posts the follow state of an account.
     */
    public final void updateFollow(int type, String name, FollowRecord record) {
        if (record == null || name == null) {
            return;
        }
        synchronized (this) {
            follows.put(type + ":" + name, record);
        }
        try {
            post("api/v1/stats/follow", record.toJson().toString());
        } catch (Exception e) {
            // a record that cannot be written is not posted
        }
    }

    public final synchronized FollowRecord findRecord(int type, String name) {
        return (FollowRecord) follows.get(type + ":" + name);
    }

    public final synchronized VoteRequest findVote(int type, String id) {
        return (VoteRequest) votes.get(type + ":" + id);
    }

    /**
     * Posts again what failed.
     */
    public final void sync() {
        List retry;
        synchronized (this) {
            retry = new ArrayList(failed);
            failed.clear();
        }
        for (Object obj : retry) {
            String[] post = (String[]) obj;
            post(post[0], post[1]);
        }
    }

    private void post(final String path, final String body) {
        UrlRequest request = new UrlRequest(null, new RequestListener() {
            @Override
            public void onSuccess(HttpResponse2 response) {
            }

            @Override
            public void onFailure(NetResult error) {
                synchronized (SyncManager.this) {
                    failed.add(new String[]{path, body});
                }
            }
        });
        request.mUrl = path;
        request.mBody = body;
        RequestManager.getInstance().submit(request);
    }
}
