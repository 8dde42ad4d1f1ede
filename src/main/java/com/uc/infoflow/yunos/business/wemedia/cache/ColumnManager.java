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
import com.uc.infoflow.yunos.business.wemedia.model.db.DatabaseConfig;
import com.uc.infoflow.yunos.business.wemedia.model.db.DatabaseProvider;
import com.uc.infoflow.yunos.business.wemedia.subscriber.WeMediaEvents;
import com.uc.infoflow.yunos.business.wemedia.network.RequestTag;
import com.uc.infoflow.yunos.business.wemedia.network.RequestType;
import com.uc.infoflow.yunos.business.wemedia.network.WeMediaRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ColumnManager extends EventDispatcher {

	private SublistApi fetchConfig;
	private RequestObserver columnCallback;
	public ListController dataManager;
	/**
	 * key:KeyPair(wemediaId, columnId)<br>
	 * value:List<ColumnArticle><br>
	 */
	public Map columnMessages;

	public ColumnManager() {
		this.columnCallback = new ColumnCallback(this);
		this.columnMessages = new HashMap();
		this.fetchConfig = new SublistApi();
		DatabaseConfig config = DatabaseProvider.getConfig();
		ListController controller = new ListController(config.database,
				new WeMediaEvents(), config.queryExecutor, config.writeExecutor);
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
		if (isFirst || last == null || last.createTime <= 0) {
			WeMediaRequest request = new WeMediaRequest();
			RequestBuilder builder = request.appendPath("wemedias/")
					.appendPath(wemediaId).appendPath("/columns/" + columnId)
					.putInt("size", 15).addExtra(wemediaId).addExtra(columnId);
			builder.mTag = new RequestTag(RequestType.COLUMN_ARTICLES,
					wemediaId, columnId, true);
			builder.method = "GET";
			builder.parser = fetchConfig.columnParser;
			if (SublistApi.isSwitchOn("wm_column_encode_switch")) {
				request.encode("", SublistApi.ENCODE_KEY).responseDecoder = fetchConfig.responseDecoder;
			}
			request.build().send(columnCallback);
			dispatch(new ColumnLoadRequest(
					wemediaId,
					columnId,
					true,
					BaseLoadFragment.CODE_LOAD_REQUEST_CACHE_LOADING));

		} else {
			long maxPos = last.createTime;
			MergeCallback callback = new MergeCallback(this, maxPos);
			WeMediaRequest request = new WeMediaRequest();
			RequestBuilder builder = request.appendPath("wemedias/")
					.appendPath(wemediaId).appendPath("/columns/" + columnId)
					.putInt("size", 15).putLong("max_pos", maxPos)
					.addExtra(wemediaId).addExtra(columnId);
			builder.mTag = new RequestTag(RequestType.COLUMN_ARTICLES,
					wemediaId, columnId, false);
			builder.method = "GET";
			builder.parser = fetchConfig.columnParser;
			if (SublistApi.isSwitchOn("wm_column_encode_switch")) {
				request.encode("", SublistApi.ENCODE_KEY).responseDecoder = fetchConfig.responseDecoder;
			}
			request.build().send(callback);
			dispatch(new ColumnLoadRequest(
					wemediaId,
					columnId,
					false,
					BaseLoadFragment.CODE_LOAD_REQUEST_CACHE_LOADING));
		}
	}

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
