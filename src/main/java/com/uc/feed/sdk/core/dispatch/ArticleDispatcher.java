/*
 * Owns one background HandlerThread and a ReaderStateCache. Senders post to handler, whose
 * callback hands each message to dispatch on that thread. dispatch picks a branch by what and
 * ignores any message whose obj is not of the expected type. Task branches run a caller-supplied
 * Runnable, the city branch submits through RequestManager, and the other branches write into the
 * cache's two stores. resetChannels works on the cache directly from the caller's thread, which
 * the Store's synchronized methods allow.
 */
package com.uc.feed.sdk.core.dispatch;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.uc.common.net.http.comment.RequestManager;
import com.uc.feed.client.core.data.model.ArticleDetail;
import com.uc.feed.client.core.dispatch.ArticleMessage;
import com.uc.feed.sdk.core.city.CityRequest;
import com.uc.feed.sdk.core.dispatch.cache.ReaderStateCache;

/**
 * Runs feed work off the main thread, on its own worker thread. Messages to handler:
 * 3, 12 and 19 run the DispatchTask's callback (load a channel, sync the channel config, sync
 * the counts); 13 sends the city request of an ArticleMessage for the name in its data;
 * 15 records a city switch; 22 keeps a refreshed card of an ArticleMessage.
 */
public final class ArticleDispatcher {
    public static final int MSG_LOAD_CHANNEL = 3;
    public static final int MSG_CHANNEL_CONFIG = 12;
    public static final int MSG_CITY_REQUEST = 13;
    public static final int MSG_CITY_SWITCHED = 15;
    public static final int MSG_SYNC = 19;
    public static final int MSG_DETAIL = 22;

    /**
     * Replaced by getInstance whenever its looper thread has died, so callers should fetch it
     * afresh rather than hold it; a new instance comes with an empty cache.
     */
    private static ArticleDispatcher instance;

    /**
     * Both handlers use the same looper, so work posted to either runs on the one thread in
     * posting order; only handler routes messages into dispatch.
     */
    public final Handler workerHandler;
    public final Handler handler;
    public final ReaderStateCache cache = new ReaderStateCache();

    private ArticleDispatcher() {
        HandlerThread thread = new HandlerThread("ArticleDispatcher");
        thread.start();
        workerHandler = new Handler(thread.getLooper());
        handler = new Handler(thread.getLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                dispatch(msg);
                // Returning true marks the message handled, so Handler.handleMessage is not called
                // as well.
                return true;
            }
        });
    }

    public static synchronized ArticleDispatcher getInstance() {
        // A quit or dead worker thread cannot run messages again, so a fresh thread is started.
        if (instance == null || !instance.workerHandler.getLooper().getThread().isAlive()) {
            instance = new ArticleDispatcher();
        }
        return instance;
    }

    final void dispatch(Message msg) {
        switch (msg.what) {
            case MSG_LOAD_CHANNEL:
            case MSG_CHANNEL_CONFIG:
            case MSG_SYNC:
                // A task whose callback is not a Runnable is dropped without notice.
                if (msg.obj instanceof DispatchTask && ((DispatchTask) msg.obj).callback instanceof Runnable) {
                    ((Runnable) ((DispatchTask) msg.obj).callback).run();
                }
                break;
            case MSG_CITY_REQUEST:
                if (msg.obj instanceof ArticleMessage && ((ArticleMessage) msg.obj).request instanceof CityRequest) {
                    CityRequest request = (CityRequest) ((ArticleMessage) msg.obj).request;
                    // The name travels in the message's data Bundle, not in obj, and overwrites
                    // whatever cityName the request held.
                    request.cityName = msg.getData().getString("name");
                    RequestManager.getInstance().submit(request);
                }
                break;
            case MSG_CITY_SWITCHED:
                if (msg.obj instanceof Bundle) {
                    Bundle bundle = (Bundle) msg.obj;
                    // Once the store is closed these writes are dropped; a missing selected_time
                    // is stored as "0".
                    cache.primaryStore.put("city", bundle.getString("name"));
                    cache.primaryStore.put("city_time", String.valueOf(bundle.getLong("selected_time")));
                }
                break;
            case MSG_DETAIL:
                if (msg.obj instanceof ArticleMessage && ((ArticleMessage) msg.obj).detail instanceof ArticleDetail) {
                    ArticleDetail detail = (ArticleDetail) ((ArticleMessage) msg.obj).detail;
                    cache.secondaryStore.put(detail.getKey(), detail.getName());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Forgets what was kept for these channels.
     */
    public final void resetChannels(long[] channelIds) {
        // A null array does nothing; ids that were never kept simply find nothing to remove.
        if (channelIds != null) {
            for (long id : channelIds) {
                cache.primaryStore.remove("channel:" + id);
            }
        }
    }
}
