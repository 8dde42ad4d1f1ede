package com.uc.feed.article;

import android.text.TextUtils;

import com.uc.common.cache.CacheManager;
import com.uc.common.net.http.comment.RequestManager;
import com.uc.feed.article.model.FetchResult;
import com.uc.feed.article.stat.ArticleStat;
import com.uc.feed.client.core.data.model.ArticleDetail;
import com.uc.feed.client.core.net.request.RequestListener;
import com.uc.feed.client.core.net.response.HttpResponse2;
import com.uc.feed.core.ItemRegistry;
import com.uc.feed.core.sdk.constant.FeedConstants;
import com.uc.feed.core.sdk.manager.FeedManager;
import com.uc.feed.core.sdk.sync.SyncManager;
import com.uc.feed.model.data.ChannelData;
import com.uc.feed.model.item.WemediaItem;
import com.uc.feed.request.api.ArticleListRequest;
import com.uc.feed.request.api.FeedRequest;
import com.uc.feed.sdk.core.model.article.ArticleBase;
import com.uc.feed.sdk.core.model.follow.FollowRecord;
import com.uc.feed.sdk.core.model.item.FirstGuideItem;
import com.uc.feed.sdk.core.model.item.ReturnGuideItem;
import com.uc.lib.feed.core.net.request.UrlRequest;
import com.uc.net.request.RequestType;
import com.uc.net.result.NetResult;
import com.uc.sdk.infoflow.core.constant.ChannelTypes;
import com.uc.sdk.infoflow.data.model.article.ArticleItem;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Loads each channel's articles from the feed server and keeps them, by channel, as the lists
 * shown. A refresh (NEW, RENEW) puts newer rows on top, loading more (HISTORY) appends older
 * rows after the oldest one held. Results reach the listener on the main thread.
 */
public class ArticleManager {
    public final ArticleListBuilder articleBuilder = new ArticleListBuilder();
    /** Every channel's ListState, as the entries of the builder's store. */
    public final StateSet listStates = new StateSet(articleBuilder.store.entries.entrySet());
    public long currentChannelId = -1L;
    public long selectedChannelId = -1L;
    /** Articles loaded on their own (by id), kept so findArticle finds them. */
    private final HashMap loose = new HashMap();
    private long lastLoadTime;

    public static ArticleManager getInstance() {
        return CacheHolder.instance;
    }

    /**
     * Loads the page the stat asks for: stat.endTime is the channel, stat.kind NEW or RENEW
     * for a refresh (RENEW also drops the rows held) and HISTORY for the rows after the last.
     */
    public final void requestArticles(ArticleStat stat, ArticleLoadListener listener) {
        long channelId = stat.endTime;
        ListState state = getListState(channelId);
        if (stat.kind == RequestType.HISTORY) {
            stat.ftime = oldestTime(state);
            stat.recoId = state.recoId;
        } else if (stat.kind == RequestType.NEW) {
            // A refresh names the newest row held, so the server sends what came after it.
            stat.ftime = newestTime(state);
        }
        if (stat.time == 0L) {
            stat.time = System.currentTimeMillis();
        }
        ArticleListRequest request = new ArticleListRequest(new ListCallback(this, stat, listener));
        request.channelId = channelId;
        request.stat = stat;
        RequestManager.getInstance().submit(request);
    }

    /**
     * The publish time of the last content row held, or 0.
     */
    private static long oldestTime(ListState state) {
        for (int i = state.items.size() - 1; i >= 0; i--) {
            Object item = state.items.get(i);
            if (item instanceof ArticleItem && ((ArticleItem) item).getData().publishTime > 0L) {
                return ((ArticleItem) item).getData().publishTime;
            }
        }
        return 0L;
    }

    /**
     * The latest publish time of the content rows held, or 0.
     */
    private static long newestTime(ListState state) {
        long newest = 0L;
        for (int i = 0; i < state.items.size(); i++) {
            Object item = state.items.get(i);
            if (item instanceof ArticleItem) {
                newest = Math.max(newest, ((ArticleItem) item).getData().publishTime);
            }
        }
        return newest;
    }

    /**
     * Merges a loaded page into the channel's list and returns the rows it brought, the rows held
     * for the channel (merged with it) among them.
     */
    public final List applyPage(long channelId, ArticleStat stat, JSONObject json) {
        ListState state = getListState(channelId);
        boolean newer = stat.kind != RequestType.HISTORY;
        if (stat.kind == RequestType.RENEW) {
            ArticleListBuilder.clearLists(state);
            state.anchor = null;
        }
        ChannelData data = ChannelData.parse(json.optJSONObject("data"));
        List batch = data == null ? new ArrayList() : articleBuilder.assemble(state, newer, data, null);
        List held = articleBuilder.pending.map == null ? null : (List) articleBuilder.pending.map.get(channelId);
        articleBuilder.mergeWithPending(channelId, state, newer, batch);
        if (held != null) {
            batch.addAll(held);
        }
        if (json.has("recoid")) {
            state.recoId = json.optString("recoid");
        }
        state.updateTime = System.currentTimeMillis();
        lastLoadTime = state.updateTime;
        CacheManager.getInstance().setTimestamp(channelId, state.updateTime / 1000L);
        return batch;
    }

    public final ListState getListState(long channelId) {
        return articleBuilder.entryFor(channelId);
    }

    public final ListState getArticle(long channelId) {
        return getListState(channelId);
    }

    public final int getArticleCount(long channelId) {
        return getListState(channelId).items.size();
    }

    public final ArticleBase getArticle(long channelId, int index) {
        return getListState(channelId).get(index);
    }

    /**
     * The row of that id in the channel, else anywhere.
     */
    public final ArticleBase getArticle(long channelId, String id) {
        if (TextUtils.isEmpty(id)) {
            return null;
        }
        Object item = getListState(channelId).idIndex.get(id);
        return item != null ? (ArticleBase) item : findArticle(id);
    }

    /**
     * The row of that id in any channel, or the article loaded on its own.
     */
    public final ArticleBase findArticle(String id) {
        if (TextUtils.isEmpty(id)) {
            return null;
        }
        for (Iterator it = listStates.entries.iterator(); it.hasNext();) {
            ListState state = (ListState) ((Map.Entry) it.next()).getValue();
            Object item = state.idIndex.get(id);
            if (item != null) {
                return (ArticleBase) item;
            }
        }
        Object item = loose.get(id);
        return item != null ? (ArticleBase) item : ItemRegistry.getInstance().find(id);
    }

    public final void putArticle(ArticleItem item) {
        if (item != null && !TextUtils.isEmpty(item.getId())) {
            loose.put(item.getId(), item);
        }
    }

    public final long getUpdateTime(long channelId) {
        return getListState(channelId).updateTime;
    }

    public final long getLastLoadTime() {
        return lastLoadTime;
    }

    /**
     * Puts a row at the top of the channel.
     */
    public final void insertArticle(long channelId, ArticleBase item) {
        if (item == null) {
            return;
        }
        ListState state = getListState(channelId);
        item.setChannelId(channelId);
        state.items.add(0, item);
        if (!TextUtils.isEmpty(item.getId())) {
            state.idIndex.put(item.getId(), item);
        }
    }

    /**
     * Drops the guide rows of a page type (a return or first guide) from the channel.
     */
    public final void clearCache(long channelId, int pageType) {
        Class guide = pageType == ChannelTypes.TYPE_CHANNEL ? ReturnGuideItem.class
                : pageType == ChannelTypes.TYPE_TOPIC ? FirstGuideItem.class : null;
        if (guide == null) {
            return;
        }
        for (Iterator it = getListState(channelId).items.iterator(); it.hasNext();) {
            if (guide.isInstance(it.next())) {
                it.remove();
            }
        }
    }

    /**
     * Drops the row (or group) of that id from every channel.
     */
    public final void removeCard(String id) {
        for (Iterator it = listStates.entries.iterator(); it.hasNext();) {
            ArticleListBuilder.removeId((ListState) ((Map.Entry) it.next()).getValue(), id);
        }
    }

    /**
     * After a row's removal animation: the channel is marked, and the row acted on last
     * (FeedManager.lastClickedItem) leaves it, as FeedManager.notifyChannel does without one.
     */
    public final void markChannel(long channelId, int state) {
        getListState(channelId).state = state;
        FeedManager.getInstance().notifyChannel(channelId, FeedConstants.REMOVE_ITEM);
    }

    /**
     * Forgets the channel's rows, so its next load starts afresh.
     */
    public final void resetChannel(long channelId) {
        ListState state = getListState(channelId);
        ArticleListBuilder.clearLists(state);
        state.anchor = null;
        state.recoId = null;
        state.newCount = 0;
    }

    /**
     * Loads the channel's first page unless it has rows.
     */
    public final void preloadChannel(long channelId, int from) {
        if (getArticleCount(channelId) > 0) {
            return;
        }
        ArticleStat stat = new ArticleStat();
        stat.endTime = channelId;
        stat.kind = RequestType.NEW;
        stat.readCount = from;
        requestArticles(stat, null);
    }

    /**
     * Forgets every channel's rows.
     */
    public final void clear() {
        for (Iterator it = listStates.entries.iterator(); it.hasNext();) {
            ListState state = (ListState) ((Map.Entry) it.next()).getValue();
            ArticleListBuilder.clearLists(state);
            state.anchor = null;
            state.recoId = null;
        }
        loose.clear();
    }

    /**
     * Loads the articles of a wemedia account; refresh asks for its newest.
     */
    public final void loadWemediaArticles(long channelId, String name, boolean refresh, WemediaItem item,
                                          ArticleListListener listener) {
        if (TextUtils.isEmpty(name)) {
            return;
        }
        String path = FeedRequest.addParam("api/v1/wemedias/" + com.uc.common.net.http.comment.params.StatBase.encode(name) + "/articles",
                "channel", Long.valueOf(channelId));
        path = FeedRequest.addParam(path, "method", refresh ? "new" : "his");
        UrlRequest request = new UrlRequest(null, new ArticleListCallback(this, listener));
        request.mUrl = path;
        RequestManager.getInstance().submit(request);
    }

    /**
     * Reports a video play to its tracking address.
     */
    public final void sendPlayStat(String url) {
        if (!TextUtils.isEmpty(url)) {
            UrlRequest request = new UrlRequest(null, null);
            request.mUrl = url;
            RequestManager.getInstance().submit(request);
        }
    }

    /**
     * Puts a refreshed card in place of the one of the same key in every channel.
     */
    public final void updateArticleDetail(ArticleDetail detail, long time) {
        if (detail == null) {
            return;
        }
        for (Iterator it = listStates.entries.iterator(); it.hasNext();) {
            ListState state = (ListState) ((Map.Entry) it.next()).getValue();
            for (int i = 0; i < state.items.size(); i++) {
                ArticleBase item = (ArticleBase) state.items.get(i);
                if (item instanceof ArticleDetail && TextUtils.equals(item.getKey(), detail.getKey())) {
                    detail.setChannelId(item.getChannelId());
                    detail.setTimestamp(time);
                    state.items.set(i, detail);
                    if (!TextUtils.isEmpty(detail.getId())) {
                        state.idIndex.put(detail.getId(), detail);
                    }
                }
            }
        }
    }

    /**
     * The follow record kept for an account.
     */
    public final FollowRecord findRecord(int type, String name) {
        return SyncManager.getInstance().findRecord(type, name);
    }

    /**
     * Every channel's ListState, as map entries of channel id and state.
     */
    public static final class StateSet {
        public final Set entries;

        StateSet(Set entries) {
            this.entries = entries;
        }
    }

    /**
     * Merges a loaded page and tells the listener, or tells it of the failure.
     */
    static final class ListCallback implements RequestListener {
        final ArticleManager owner;
        final ArticleStat stat;
        final ArticleLoadListener listener;
        final long startTime = System.currentTimeMillis();

        ListCallback(ArticleManager owner, ArticleStat stat, ArticleLoadListener listener) {
            this.owner = owner;
            this.stat = stat;
            this.listener = listener;
        }

        @Override
        public final void onSuccess(HttpResponse2 response) {
            JSONObject json = response.data instanceof JSONObject ? (JSONObject) response.data : new JSONObject();
            List batch = owner.applyPage(stat.endTime, stat, json);
            FetchResult result = FetchResult.create(stat.kind, batch.size(), true, 0,
                    System.currentTimeMillis() - startTime, stat.readCount);
            result.articles = batch;
            if (listener != null) {
                listener.onArticlesLoaded(stat.endTime, result);
            }
        }

        @Override
        public final void onFailure(NetResult error) {
            FetchResult result = FetchResult.create(stat.kind, 0, false, error == null ? -1 : error.errorCode,
                    System.currentTimeMillis() - startTime, stat.readCount);
            result.mErrorCode = error == null ? -1 : error.errorCode;
            if (listener != null) {
                listener.onArticlesLoaded(stat.endTime, result);
            }
        }
    }
}
