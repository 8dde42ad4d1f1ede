/*
 * Handles the server reply to ColumnManager.fetchColumn's first-page request for one (wemediaId,
 * columnId) pair. On success it replaces that pair's in-memory article list with the returned
 * items, stamps each item with the pair, and rewrites the pair's database rows. It then calls
 * loadColumn to dispatch the finished event. On failure it dispatches a no-data error event. The
 * request extras must hold wemediaId, then columnId.
 */
package com.uc.infoflow.yunos.business.wemedia.cache;

import com.uc.infoflow.yunos.business.wemedia.core.BaseLoadFragment;
import com.uc.infoflow.yunos.business.database.ColumnInfo;
import com.uc.infoflow.yunos.business.wemedia.request.RequestError;
import com.uc.infoflow.yunos.business.wemedia.request.RequestObserver;
import com.uc.infoflow.yunos.business.subscribe.model.ColumnArticle;
import com.uc.infoflow.yunos.business.subscribe.model.KeyPair;
import com.uc.infoflow.yunos.business.wemedia.subscriber.WeMediaEvents;
import com.uc.infoflow.yunos.business.wemedia.model.ColumnGroup;

import java.util.ArrayList;
import java.util.List;

final class ColumnCallback implements RequestObserver {

	final ColumnManager manager;

	ColumnCallback(ColumnManager manager) {
		this.manager = manager;
	}

	@Override
	public final void onSuccess(Object data, List extras) {
		ColumnGroup group = (ColumnGroup) data;
		// With fewer than two extras the pair cannot be recovered, so the reply is dropped and no
		// event is sent.
		if (group == null || extras == null || extras.size() <= 1)
			return;
		String wemediaId = (String) extras.get(0);
		String columnId = (String) extras.get(1);

		if (group.items != null) {
			// here we reset local messages
			KeyPair key = KeyPair.of(wemediaId, columnId);
			// getColumnMessages creates the list when it is absent, so both calls act on the same
			// list stored in columnMessages.
			manager.getColumnMessages(key).clear();
			manager.getColumnMessages(key).addAll(group.items);
			List<ColumnArticle> columns = (List<ColumnArticle>) manager.columnMessages.get(key);
			if (columns != null) {
				List<ColumnArticle> result = new ArrayList();
				for (ColumnArticle info : columns) {
					info.sourceName = key.first;
					info.colId = key.second;
					result.add(info);
				}
				// Old rows for this source and column are deleted before the insert, so the stored
				// rows match the new list instead of piling up.
				manager.dataManager.delete(
						new ColumnInfo[] { WeMediaEvents.SOURCE_NAME,
								WeMediaEvents.COLUMN_ID },
								new String[] { key.first, key.second });
				manager.dataManager.insertAll(result);
			}
		}
		manager.loadColumn(wemediaId, columnId, true);
	}

	@Override
	public final void onError(RequestError error, List extras) {
		if (extras == null || extras.size() <= 1)
			return;
		String wemediaId = (String) extras.get(0);
		String columnId = (String) extras.get(1);
		manager.dispatch(new ColumnLoadRequest(wemediaId, columnId, true,
				BaseLoadFragment.CODE_LOAD_REQUEST_NODATA_ERROR));
	}

}
