/*
 * Handles the reply to MessageManager.fetchPage's first-page request for one user's message list.
 * It drops the reply if the user's since position changed after the request was sent, then records
 * the fetch time. If nothing new came back, it refreshes the locally created subscription entry
 * and reports finished. Otherwise it merges the new items at the front of the list, rewrites up to
 * 10 stored rows, and calls loadFeed.
 */
package com.uc.infoflow.yunos.business.wemedia.cache;

import com.uc.base.system.SystemTimeUtils;
import com.uc.infoflow.yunos.business.wemedia.core.BaseLoadFragment;
import com.uc.infoflow.yunos.business.database.ColumnInfo;
import com.uc.infoflow.yunos.business.database.ListController;
import com.uc.infoflow.yunos.business.wemedia.request.RequestError;
import com.uc.infoflow.yunos.business.wemedia.request.RequestObserver;
import com.uc.infoflow.yunos.business.subscribe.model.NotifyInfo;
import com.uc.infoflow.yunos.business.subscribe.model.SubscriberInfo;
import com.uc.infoflow.yunos.business.wemedia.model.db.MessageTable;
import com.uc.infoflow.yunos.business.wemedia.model.ButtonGroup;

import java.util.ArrayList;
import java.util.List;

final class FirstPageCallback implements RequestObserver {

	final MessageManager manager;
	final long sincePos;

	FirstPageCallback(MessageManager manager, long sincePos) {
		this.manager = manager;
		this.sincePos = sincePos;
	}

	@Override
	public final void onSuccess(Object data, List extras) {
		ButtonGroup group = (ButtonGroup) data;
		if (group == null || extras == null || extras.size() <= 0)
			return;
		String userId = (String) extras.get(0);
		// do check first.
		if (sincePos != manager.getSincePos(userId))
			return;
		// The time is recorded only for replies that pass the position check; shouldRefresh reads
		// it to throttle later fetches.
		manager.lastFetchTimes.put(userId, SystemTimeUtils.now());
		if (group.items == null || group.items.isEmpty()) {
			SubscriberInfo subscriber = (SubscriberInfo) manager.dataSource
					.dataFor(userId).getData();
			if (subscriber != null
					&& (subscriber.isFollowed() || subscriber.isDefault())) {
				manager.insertMessage(subscriber, false);
			}
			// Mode 2 is sent when fewer than 10 real messages are held, otherwise mode 1; the
			// subscription entry is not counted.
			if (manager.countValidMessages(userId) < 10) {
				manager.dispatch(new UserLoadRequest(userId, true, 2,
						BaseLoadFragment.CODE_LOAD_REQUEST_FINISHED));
			} else {
				manager.dispatch(new UserLoadRequest(userId, true, 1,
						BaseLoadFragment.CODE_LOAD_REQUEST_FINISHED));
			}
			return;
		}
		// Items are inserted at index 0, so when the count is 1 they go in front of the messages
		// already held.
		if (group.count != 1) {
			// here we reset local messages
			manager.getMessageList(userId).clear();
		}
		if (group.items != null && !group.items.isEmpty()) {
			manager.getMessageList(userId).addAll(0, group.items);
		}
		// store the first 10 messages in the database.
		List<NotifyInfo> feeds = (List<NotifyInfo>) manager.messageLists.get(userId);
		if (feeds != null && !feeds.isEmpty()) {
			manager.dataManager
					.delete(new ColumnInfo[] { MessageTable.WEMEDIA_ID },
							new String[] { userId });
			ListController controller = manager.dataManager;
			List<NotifyInfo> list = new ArrayList();
			int count = 0;
			// Subscription entries (count -10000) are neither stored nor counted; for example, 25
			// real items store only the first 10.
			for (NotifyInfo info : feeds) {
				if (info.count != -10000) {
					list.add(info);
					info.sourceName = userId;
					if (++count == 10)
						break;
				}
			}
			controller.insertAll(list);
		}
		manager.loadFeed(userId, true);

	}

	@Override
	public final void onError(RequestError error, List extras) {
		if (extras == null || extras.size() <= 0)
			return;
		String userId = (String) extras.get(0);
		manager.dispatch(new UserLoadRequest(userId, true,
				BaseLoadFragment.CODE_LOAD_REQUEST_NODATA_ERROR));
	}

}
