/*
 * Exposes one user's message list by position and size, reading messageLists on every call so it
 * sees the list MessageManager holds at that moment.
 */
package com.uc.infoflow.yunos.business.wemedia.cache;

import com.uc.infoflow.yunos.business.wemedia.core.Invoker2;
import com.uc.infoflow.yunos.business.subscribe.model.NotifyInfo;

import java.util.List;

/**
 * do not save refer to list.
 */
final class MessageProvider implements Invoker2 {

	final MessageManager manager;
	final String userId;

	MessageProvider(MessageManager manager, String userId) {
		this.manager = manager;
		this.userId = userId;
	}

	@Override
	public final Object invoke(int pos, Object[] param) {
		List list = (List) manager.messageLists.get(userId);
		// A missing list yields null for any position; otherwise pos must be within the list's
		// size.
		return list == null ? null : (NotifyInfo) list.get(pos);
	}

	@Override
	public final int count(Object... paramArr) {
		List list = (List) manager.messageLists.get(userId);
		return list == null ? 0 : list.size();
	}

}
