/*
 * Keeps the video tab's channel list in memory and hands listeners a copy of it. A successful
 * response with a data object replaces the list. A response without one, a failure or a refused
 * submission each give the listener the list already kept. Reads and replacement lock on the
 * instance.
 */
package com.uc.feed.sdk.core.channel;

import com.uc.common.net.http.comment.RequestManager;
import com.uc.feed.client.core.net.request.RequestListener;
import com.uc.feed.client.core.net.response.HttpResponse2;
import com.uc.feed.sdk.core.data.ChannelListListener;
import com.uc.feed.sdk.core.model.channel.ChannelItem;
import com.uc.feed.sdk.core.net.ClientWrapper;
import com.uc.feed.sdk.core.net.client.RequestClient;
import com.uc.feed.sdk.core.net.request.ChannelListRequest;
import com.uc.net.result.NetResult;
import com.uc.sdk.base.core.util.TaskRunner;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The channels of the video tab, loaded from the feed server and kept.
 */
public final class VideoChannelManager {
    private static final VideoChannelManager INSTANCE = new VideoChannelManager();
    /**
     * Replaced whole only by a successful load; callers see copies from getChannels, never this
     * list itself.
     */
    private final List channels = new ArrayList();

    public static VideoChannelManager getInstance() {
        return INSTANCE;
    }

    public final void loadChannels(ChannelListListener listener) {
        loadChannelList(listener);
    }

    /**
     * Loads the video channels and gives them to the listener; on failure it gets those kept.
     */
    public final void loadChannelList(final ChannelListListener listener) {
        ChannelListRequest request = new ChannelListRequest(ClientWrapper.wrap(RequestClient.getDefault()),
                "api/v1/channels?type=video", new RequestListener() {
                    @Override
                    public void onSuccess(HttpResponse2 response) {
                        JSONObject json = response.data instanceof JSONObject ? (JSONObject) response.data : null;
                        JSONObject data = json == null ? null : json.optJSONObject("data");
                        // Without a data object the kept list is left as it was, but the listener
                        // below is still told.
                        if (data != null) {
                            List list = ChannelItem.listFromJson(data.optJSONArray("channels"));
                            // Locks the outer manager, the lock getChannels and containsChannel
                            // also take, so no reader sees a half-replaced list.
                            synchronized (VideoChannelManager.this) {
                                channels.clear();
                                channels.addAll(list);
                            }
                        }
                        if (listener != null) {
                            listener.onChannelListLoaded(getChannels());
                        }
                    }

                    @Override
                    public void onFailure(NetResult error) {
                        if (listener != null) {
                            listener.onChannelListLoaded(getChannels());
                        }
                    }
                });
        // When submit returns false the request was not sent, so the listener gets the kept list
        // through a task posted to the main thread instead.
        if (!RequestManager.getInstance().submit(request) && listener != null) {
            TaskRunner.post(TaskRunner.MAIN, new Runnable() {
                @Override
                public void run() {
                    listener.onChannelListLoaded(getChannels());
                }
            });
        }
    }

    public final synchronized List getChannels() {
        return new ArrayList(channels);
    }

    public final synchronized boolean containsChannel(long id) {
        for (Iterator it = channels.iterator(); it.hasNext();) {
            if (((ChannelItem) it.next()).id == id) {
                return true;
            }
        }
        return false;
    }
}
