/*
 * Keeps each wemedia id's subscriber page data in memory, backed by a database table through
 * taskRunner and refreshed over the network. refreshWeMedia serves from memory when it can;
 * otherwise it dispatches a loading event and queries the database. The query's FrontpageCallback
 * may then call fetchFrontpage, whose FetchCallback fills pageDataMap and fetchTimes. Listeners
 * learn of changes through ItemCounter events. Follow-state events arriving in onData update both
 * memory and the database.
 */
package com.uc.infoflow.yunos.business.wemedia.cache;

import com.uc.base.system.SystemTimeUtils;
import com.uc.infoflow.yunos.business.wemedia.core.DataHolder;
import com.uc.infoflow.yunos.business.wemedia.core.DataObserver;
import com.uc.infoflow.yunos.business.wemedia.core.Event;
import com.uc.infoflow.yunos.business.wemedia.core.EventDispatcher;
import com.uc.infoflow.yunos.business.wemedia.core.ItemKind;
import com.uc.infoflow.yunos.business.wemedia.core.SublistApi;
import com.uc.infoflow.yunos.business.database.ColumnInfo;
import com.uc.infoflow.yunos.business.database.ListController;
import com.uc.infoflow.yunos.business.wemedia.db.QueryTask;
import com.uc.infoflow.yunos.business.wemedia.follow.ArticleEvent;
import com.uc.infoflow.yunos.business.subscribe.model.SubscriberInfo;
import com.uc.infoflow.yunos.business.wemedia.subscriber.SubscriberSchema;
import com.uc.infoflow.yunos.business.wemedia.subscriber.WeMediaManagerHolder;
import com.uc.infoflow.yunos.business.wemedia.network.WeMediaConfig;
import com.uc.infoflow.yunos.business.wemedia.request.RequestObserver;
import com.uc.infoflow.yunos.business.wemedia.request.RequestBuilder;

import java.util.HashMap;
import java.util.Map;

public final class WeMediaManager extends EventDispatcher implements DataObserver {
    private RequestObserver fetchCallback;
    /**
     * wemediaId to SubscriberInfo. fetchTimes maps wemediaId to the SystemTimeUtils.now() of its last
     * successful fetch.
     */
    public Map pageDataMap = new HashMap();
    /**
     * Shared across requests; it supplies the parser and decoder that each frontpage request uses.
     */
    private SublistApi requestParams = new SublistApi();
    Map fetchTimes = new HashMap();
    public ListController taskRunner;

    public WeMediaManager() {
        com.uc.infoflow.yunos.business.wemedia.subscriber.WeMediaManager config = WeMediaManagerHolder.getInstance();
        this.taskRunner = new ListController(config.threadPool, new SubscriberSchema(), config.foregroundExecutor, config.backgroundExecutor);
        // Created once, so every frontpage request reports to the same FetchCallback.
        this.fetchCallback = new FetchCallback(this);
    }

    public final void refreshWeMedia(String wemediaId) {
        if (this.pageDataMap.containsKey(wemediaId)) {
            // Data already in memory is shown at once, and a network refresh starts only when it
            // is stale.
            dispatchUpdate(wemediaId);
            if (isStale(wemediaId)) {
                fetchFrontpage(wemediaId);
                return;
            }
            return;
        }
        dispatchLoading(wemediaId);
        // Not in memory yet: try the local database first.
        ListController runner = this.taskRunner;
        FrontpageCallback callback = new FrontpageCallback(this, wemediaId);
        String[] args = {wemediaId};
        // The query runs on the runner's query executor, and FrontpageCallback receives its
        // result.
        runner.queryExecutor.execute(new QueryTask(runner, args, callback));
    }

    public final DataHolder dataFor(String wemediaId) {
        return new PageDataHolder(this, wemediaId);
    }

    @Override
    public final void onData(Event event) {
        if (event instanceof ArticleEvent) {
            ArticleEvent articleEvent = (ArticleEvent) event;
            String wemediaId = articleEvent.message;
            // The followed flag is stored as 1 or 0, both in memory and in the database column.
            int follow = articleEvent.followed ? 1 : 0;
            if (this.pageDataMap.containsKey(wemediaId)) {
                ((SubscriberInfo) this.pageDataMap.get(wemediaId)).followed = follow;
                dispatchUpdate(wemediaId);
            }
            // The database row is updated even when the id is not in memory.
            this.taskRunner.updateFields(new ColumnInfo[]{SubscriberSchema.IS_FOLLOWED_PROPERTY}, new String[]{String.valueOf(follow)}, wemediaId);
        }
    }

    /** True when the page was never fetched or the last fetch is more than 300 time units old. */
    final boolean isStale(String wemediaId) {
        if (!this.fetchTimes.containsKey(wemediaId)) {
            return true;
        }
        // Example: fetched at 1000 and now 1301 gives 301, which is stale; at 1300 the page is
        // still fresh.
        return SystemTimeUtils.now() - (Integer) this.fetchTimes.get(wemediaId) > 300;
    }

    final void dispatchUpdate(String message) {
        dispatch(new ItemCounter(message, ItemKind.MODE_ONE));
    }

    private void dispatchLoading(String message) {
        dispatch(new ItemCounter(message, ItemKind.MODE_FOUR));
    }

    final void fetchFrontpage(String wemediaId) {
        dispatchLoading(wemediaId);
        SublistApi api = this.requestParams;
        RequestObserver callback = this.fetchCallback;
        RequestBuilder builder = new WeMediaConfig();
        // The path becomes wemedias/ + id + /frontpage. The id is also passed through withArgs,
        // and FetchCallback reads it back as the first url argument.
        RequestBuilder request = builder.appendPath("wemedias/").appendPath(wemediaId).appendPath("/frontpage").withArgs(wemediaId);
        request.method = "GET";
        request.parser = api.subscriberParser5;
        // With wm_subinfo_switch on, the request asks for an encoded response and decodes it with
        // the shared decoder.
        if (SublistApi.isSwitchOn("wm_subinfo_switch")) {
            builder.addParam("enc", SublistApi.ENCODE_ON).decoder = api.decoder;
        }
        builder.build().execute(callback);
    }
}
