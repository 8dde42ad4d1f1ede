/*
 * Receives a user's database rows after loadMessages' query. With no rows, it fetches the first
 * page from the server. With rows, it loads them into memory, reports them through loadFeed, and
 * refetches when shouldRefresh allows.
 */
package com.uc.infoflow.yunos.business.wemedia.cache;

import com.uc.infoflow.yunos.business.database.ResultCallback;
import com.uc.infoflow.yunos.business.subscribe.model.NotifyInfo;

import java.util.List;

final class RefreshCallback implements ResultCallback {

	final MessageManager manager;
	final String userId;

	RefreshCallback(MessageManager manager, String userId) {
		this.manager = manager;
		this.userId = userId;
	}

	@Override
	@SuppressWarnings("unchecked")
	public final void onResult(Object object) {
		List<NotifyInfo> result = (List<NotifyInfo>) object;
		if (result == null || result.isEmpty()) {
			manager.fetchPage(userId, true);
		} else if (!manager.hasMessages(userId)) { // skip if messages were loaded meanwhile
			manager.getMessageList(userId).addAll(0, result);
			manager.loadFeed(userId, true);
			if (manager.shouldRefresh(userId)) {
				manager.fetchPage(userId, true);
			}
		}
	}
}
