/*
 * Caches column articles per (wemediaId, columnId) pair, both in memory and in a database table,
 * fetches pages from the server, and reports progress by dispatching ColumnLoadRequest events.
 * fetchColumn sends a first-page request, answered by ColumnCallback. When the cached list ends in
 * an article with a positive createTime, it sends a next-page request keyed by that time instead,
 * answered by MergeCallback. Both paths dispatch a cache-loading event right after sending.
 * loadColumn then reports finished, with a mode that tells whether a full page of 15 is cached.
 */
package com.uc.infoflow.yunos.business.wemedia.cache;

import com.uc.infoflow.yunos.business.wemedia.core.BaseLoadFragment;
import com.uc.infoflow.yunos.business.wemedia.core.EventDispatcher;
import com.uc.infoflow.yunos.business.wemedia.core.SublistApi;
import com.uc.infoflow.yunos.business.database.ColumnInfo;
import com.uc.infoflow.yunos.business.database.ListController;
import com.uc.infoflow.yunos.business.database.order.OrderByBuilder;
import com.uc.infoflow.yunos.business.wemedia.request.RequestBuilder;
import com.uc.infoflow.yunos.business.wemedia.request.RequestObserver;
import com.uc.infoflow.yunos.business.subscribe.model.ColumnArticle;
import com.uc.infoflow.yunos.business.subscribe.model.KeyPair;
import com.uc.infoflow.yunos.business.wemedia.subscriber.WeMediaManagerHolder;
import com.uc.infoflow.yunos.business.wemedia.subscriber.WeMediaEvents;
import com.uc.infoflow.yunos.business.wemedia.network.TypeMatcher;
import com.uc.infoflow.yunos.business.wemedia.network.MatchType;
import com.uc.infoflow.yunos.business.wemedia.network.WeMediaConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ColumnManager extends EventDispatcher {

	private SublistApi fetchConfig;
	private RequestObserver columnCallback;
	/**
	 * Database access for stored column articles; ColumnCallback deletes and inserts rows through
	 * it.
	 */
	public ListController dataManager;
	/**
	 * key:KeyPair(wemediaId, columnId)<br>
	 * value:List<ColumnArticle><br>
	 */
	public Map columnMessages;

	/**
	 * The shared WeMediaManager instance supplies the thread pool and executors that the database
	 * controller runs on; the order-by is built from empty arrays.
	 */
	public ColumnManager() {
		this.columnCallback = new ColumnCallback(this);
		this.columnMessages = new HashMap();
		this.fetchConfig = new SublistApi();
		com.uc.infoflow.yunos.business.wemedia.subscriber.WeMediaManager config = WeMediaManagerHolder.getInstance();
		ListController controller = new ListController(config.threadPool,
				new WeMediaEvents(), config.foregroundExecutor, config.backgroundExecutor);
		controller.orderBy = new OrderByBuilder(new ColumnInfo[] {},
				new Boolean[] {});
		this.dataManager = controller;
	}

	public final boolean hasColumnMessages(String wemediaId, String columnId) {
		KeyPair key = KeyPair.of(wemediaId, columnId);
		List list = (List) columnMessages.get(key);
		return list != null && !list.isEmpty();
	}

	public final void loadColumn(String wemediaId, String columnId,
			boolean auto) {
		KeyPair key = KeyPair.of(wemediaId, columnId);
		List list = (List) columnMessages.get(key);
		int count = list == null ? 0 : list.size();
		// Mode 2 is sent when fewer than 15 articles are cached, otherwise mode 1; for example, 12
		// cached articles give mode 2, and 15 or more give mode 1.
		if (count < 15) {
			dispatch(new ColumnLoadRequest(wemediaId, columnId, auto, 2,
					BaseLoadFragment.CODE_LOAD_REQUEST_FINISHED));
		} else {
			dispatch(new ColumnLoadRequest(wemediaId, columnId, auto, 1,
					BaseLoadFragment.CODE_LOAD_REQUEST_FINISHED));
		}
	}

	public final void fetchColumn(String wemediaId, String columnId,
			boolean isFirst) {
		KeyPair key = KeyPair.of(wemediaId, columnId);
		List list = (List) columnMessages.get(key);
		ColumnArticle last = list != null && list.size() > 0 ? (ColumnArticle) list
				.get(list.size() - 1) : null;
		// A first-page request is made when asked for, when nothing is cached, or when the last
		// article has no positive createTime to page from.
		if (isFirst || last == null || last.createTime <= 0) {
			WeMediaConfig request = new WeMediaConfig();
			// ColumnCallback reads the two extras back in this order: wemediaId first, then
			// columnId.
			RequestBuilder builder = request.appendPath("wemedias/")
					.appendPath(wemediaId).appendPath("/columns/" + columnId)
					.putInt("size", 15).addExtra(wemediaId).addExtra(columnId);
			builder.mTag = new TypeMatcher(MatchType.TYPE_FULL,
					wemediaId, columnId, true);
			builder.method = "GET";
			builder.parser = fetchConfig.subscriberParser8;
			// The encoding and its matching decoder are set only when the named switch is on.
			if (SublistApi.isSwitchOn("wm_column_encode_switch")) {
				request.encode("", SublistApi.ENCODE_ON).decoder = fetchConfig.decoder;
			}
			request.build().send(columnCallback);
			dispatch(new ColumnLoadRequest(
					wemediaId,
					columnId,
					true,
					BaseLoadFragment.CODE_LOAD_REQUEST_CACHE_LOADING));

		} else {
			// The last cached article's createTime becomes max_pos, the paging cursor for the next
			// 15 articles.
			long maxPos = last.createTime;
			MergeCallback callback = new MergeCallback(this, maxPos);
			WeMediaConfig request = new WeMediaConfig();
			RequestBuilder builder = request.appendPath("wemedias/")
					.appendPath(wemediaId).appendPath("/columns/" + columnId)
					.putInt("size", 15).putLong("max_pos", maxPos)
					.addExtra(wemediaId).addExtra(columnId);
			builder.mTag = new TypeMatcher(MatchType.TYPE_FULL,
					wemediaId, columnId, false);
			builder.method = "GET";
			builder.parser = fetchConfig.subscriberParser8;
			if (SublistApi.isSwitchOn("wm_column_encode_switch")) {
				request.encode("", SublistApi.ENCODE_ON).decoder = fetchConfig.decoder;
			}
			request.build().send(callback);
			// Unlike the first-page path, this loading event has append set to false.
			dispatch(new ColumnLoadRequest(
					wemediaId,
					columnId,
					false,
					BaseLoadFragment.CODE_LOAD_REQUEST_CACHE_LOADING));
		}
	}

	final void notifyLoadError(String wemediaId, String columnId, boolean append) {
		dispatch(new ColumnLoadRequest(wemediaId, columnId, append,
				BaseLoadFragment.CODE_LOAD_REQUEST_NODATA_ERROR));
	}

	/**
	 * Returns the list for key, creating and storing an empty one on first use so callers can add
	 * to it directly.
	 */
	@SuppressWarnings("unchecked")
	final List<ColumnArticle> getColumnMessages(KeyPair key) {
		List<ColumnArticle> list = (List<ColumnArticle>) columnMessages.get(key);
		if (list == null) {
			list = new ArrayList<ColumnArticle>();
			columnMessages.put(key, list);
		}
		return list;
	}

}
