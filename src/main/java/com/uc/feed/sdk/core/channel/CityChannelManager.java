package com.uc.feed.sdk.core.channel;

import android.text.TextUtils;

import com.uc.common.net.http.comment.RequestManager;
import com.uc.feed.client.core.net.request.RequestListener;
import com.uc.feed.client.core.net.response.HttpResponse2;
import com.uc.feed.sdk.article.manager.ChannelListObserver;
import com.uc.feed.sdk.core.city.CityDataListener;
import com.uc.feed.sdk.core.data.ChannelDataStore;
import com.uc.feed.sdk.core.data.ChannelListListener;
import com.uc.feed.sdk.core.data.ChannelLoadListener;
import com.uc.feed.sdk.core.data.stats.ReadStatsManager;
import com.uc.feed.sdk.core.model.channel.ChannelItem;
import com.uc.feed.sdk.core.net.ClientWrapper;
import com.uc.feed.sdk.core.net.client.RequestClient;
import com.uc.feed.sdk.core.net.request.ChannelListRequest;
import com.uc.net.result.NetResult;
import com.uc.sdk.base.core.util.TaskRunner;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * The home channel list, with its city channels: loaded from the feed server, kept, edited by
 * the reader and shown to observers. The reader's choice, the channels removed and those kept,
 * wins over the server's when the list is loaded again. Listeners are told on the main thread.
 */
public final class CityChannelManager {
    private static final CityChannelManager INSTANCE = new CityChannelManager();

    private final List channels = new ArrayList();
    private final HashMap updateTimes = new HashMap();
    public volatile boolean locating;
    private String clientId = "";

    public static CityChannelManager getInstance() {
        return INSTANCE;
    }

    /**
     * Loads the list and gives it to the listener; offline it gets the list kept.
     */
    public final void loadChannels(final CityDataListener listener) {
        request("api/v1/channels", new Loaded() {
            @Override
            void onLoaded(List list) {
                if (listener != null) {
                    listener.onCityData(list);
                }
            }
        });
    }

    public final void loadChannelList(final ChannelListListener listener) {
        request("api/v1/channels", new Loaded() {
            @Override
            void onLoaded(List list) {
                if (listener != null) {
                    listener.onChannelListLoaded(list);
                }
            }
        });
    }

    private void request(String path, final Loaded loaded) {
        ChannelListRequest request = new ChannelListRequest(ClientWrapper.wrap(RequestClient.getDefault()), path,
                new RequestListener() {
                    @Override
                    public void onSuccess(HttpResponse2 response) {
                        JSONObject json = response.data instanceof JSONObject ? (JSONObject) response.data : null;
                        JSONObject data = json == null ? null : json.optJSONObject("data");
                        if (data != null) {
                            setChannels(ChannelItem.listFromJson(data.optJSONArray("channels")));
                            if (data.has("client_id")) {
                                clientId = data.optString("client_id");
                            }
                        }
                        loaded.onLoaded(getChannels());
                    }

                    @Override
                    public void onFailure(NetResult error) {
                        loaded.onLoaded(getChannels());
                    }
                });
        if (!RequestManager.getInstance().submit(request)) {
            TaskRunner.post(TaskRunner.MAIN, new Runnable() {
                @Override
                public void run() {
                    loaded.onLoaded(getChannels());
                }
            });
        }
    }

    /**
     * Keeps a newly loaded list; channels the reader removed stay unselected, those the reader
     * kept stay selected.
     */
    final synchronized void setChannels(List list) {
        List removed = ChannelDataStore.getIdList("a");
        List kept = ChannelDataStore.getIdList("selected");
        long now = System.currentTimeMillis();
        for (Iterator it = list.iterator(); it.hasNext();) {
            ChannelItem item = (ChannelItem) it.next();
            if (removed.contains(Long.valueOf(item.id))) {
                item.selected = false;
            } else if (kept.contains(Long.valueOf(item.id))) {
                item.selected = true;
            }
            updateTimes.put(Long.valueOf(item.id), Long.valueOf(now));
        }
        ChannelConfigManager.getInstance().lastSyncTime = now;
        channels.clear();
        channels.addAll(list);
    }

    /**
     * A copy of the list kept.
     */
    public final synchronized List getChannels() {
        return new ArrayList(channels);
    }

    public final List getAllChannels() {
        return getChannels();
    }

    public final synchronized boolean containsChannel(long id) {
        return find(id) != null;
    }

    /**
     * True when the channel is in the list and selected by the reader.
     */
    public final synchronized boolean isSubscribed(long id) {
        ChannelItem item = find(id);
        return item != null && item.selected;
    }

    private ChannelItem find(long id) {
        for (Iterator it = channels.iterator(); it.hasNext();) {
            ChannelItem item = (ChannelItem) it.next();
            if (item.id == id) {
                return item;
            }
        }
        return null;
    }

    public final synchronized String getChannelName(long id) {
        ChannelItem item = find(id);
        return item == null ? null : item.name;
    }

    public final synchronized long getLastUpdateTime(long id) {
        Long time = (Long) updateTimes.get(Long.valueOf(id));
        return time == null ? 0L : time.longValue();
    }

    /**
     * Keeps the list as the reader arranged it (in the settings too: the ids removed and kept),
     * then tells the listener.
     */
    public final void updateChannels(List list, final ChannelListListener listener) {
        if (list == null) {
            return;
        }
        List<Long> removed = new ArrayList<Long>();
        List<Long> kept = new ArrayList<Long>();
        synchronized (this) {
            channels.clear();
            channels.addAll(list);
            for (Iterator it = list.iterator(); it.hasNext();) {
                ChannelItem item = (ChannelItem) it.next();
                if (item.selected) {
                    kept.add(Long.valueOf(item.id));
                } else {
                    removed.add(Long.valueOf(item.id));
                }
            }
        }
        ChannelDataStore.saveIdList("a", removed);
        ChannelDataStore.saveIdList("selected", kept);
        final List current = getChannels();
        TaskRunner.post(TaskRunner.MAIN, new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onChannelListLoaded(current);
                }
            }
        });
    }

    public final void saveChannels(List list, ChannelListListener listener) {
        updateChannels(list, listener);
    }

    public final void saveChannels(List list, final ChannelLoadListener listener) {
        updateChannels(list, new ChannelListListener() {
            @Override
            public void onChannelListLoaded(List channels) {
                if (listener != null) {
                    listener.onChannelsLoaded(channels);
                }
            }
        });
    }

    /**
     * Adds a channel, selected, at the end of the list; a channel already there is selected.
     */
    public final void addChannel(ChannelItem item, int from) {
        if (item == null) {
            return;
        }
        List list = getChannels();
        ChannelItem existing = null;
        for (Iterator it = list.iterator(); it.hasNext();) {
            ChannelItem channel = (ChannelItem) it.next();
            if (channel.id == item.id) {
                existing = channel;
            }
        }
        if (existing != null) {
            existing.selected = true;
        } else {
            item.selected = true;
            list.add(item);
        }
        updateChannels(list, null);
    }

    /**
     * Tells the observer the list kept, once: a channel window builds its content from it, and a
     * second call would add that content again.
     */
    public final void addObserver(ChannelListObserver observer) {
        if (observer != null) {
            observer.onChannelsUpdated(getChannels());
        }
    }

    /**
     * The client id the server last gave with the list.
     */
    public final String getSavedClientId() {
        return clientId;
    }

    /**
     * Asks the server where the reader is; the city it names becomes the current city and the
     * list is loaded again for it.
     */
    public final void startLocate(final ChannelListListener listener) {
        locating = true;
        ChannelListRequest request = new ChannelListRequest(RequestClient.getDefault(), "api/v1/city/locate",
                new RequestListener() {
                    @Override
                    public void onSuccess(HttpResponse2 response) {
                        locating = false;
                        JSONObject json = response.data instanceof JSONObject ? (JSONObject) response.data : null;
                        JSONObject data = json == null ? null : json.optJSONObject("data");
                        String city = data == null ? null : data.optString("city", null);
                        if (!TextUtils.isEmpty(city)) {
                            ReadStatsManager.getInstance().getStore().setStringValue(ReadStatsManager.KEY_CITY, city);
                        }
                        loadChannelList(listener);
                    }

                    @Override
                    public void onFailure(NetResult error) {
                        locating = false;
                        loadChannelList(listener);
                    }
                });
        if (!RequestManager.getInstance().submit(request)) {
            locating = false;
            loadChannelList(listener);
        }
    }

    abstract static class Loaded {
        abstract void onLoaded(List list);
    }
}
