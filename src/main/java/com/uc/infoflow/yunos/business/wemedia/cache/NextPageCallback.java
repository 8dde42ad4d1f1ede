/*
 * Handles the reply to a next-page message request. It ignores the reply if the user's max
 * position no longer matches, appends the new items to the end of the list, and calls loadFeed
 * with first set to false.
 */
package com.uc.infoflow.yunos.business.wemedia.cache;

import com.uc.infoflow.yunos.business.wemedia.core.BaseLoadFragment;
import com.uc.infoflow.yunos.business.wemedia.request.RequestError;
import com.uc.infoflow.yunos.business.wemedia.request.RequestObserver;
import com.uc.infoflow.yunos.business.subscribe.model.SubscriberInfo;
import com.uc.infoflow.yunos.business.wemedia.model.ButtonGroup;

import java.util.List;

final class NextPageCallback implements RequestObserver {

	final MessageManager manager;
	final long maxPos;

	NextPageCallback(MessageManager manager, long maxPos) {
		this.manager = manager;
		this.maxPos = maxPos;
	}

	@Override
	public final void onSuccess(Object data, List extras) {
		ButtonGroup group = (ButtonGroup) data;
		if (group == null || extras == null || extras.size() <= 0)
			return;
		String userId = (String) extras.get(0);
		// do check first.
		if (maxPos != manager.getMaxPos(userId))
			return;
		// An empty page refreshes the subscription entry in append mode, then reports finished
		// with mode 2 below 10 real messages and mode 0 otherwise, unlike the mode 1 that loadFeed
		// sends.
		if (group.items == null || group.items.isEmpty()) {
			SubscriberInfo subscriber = (SubscriberInfo) manager.dataSource
					.dataFor(userId).getData();
			if (subscriber != null
					&& (subscriber.isFollowed() || subscriber.isDefault())) {
				manager.insertMessage(subscriber, true);
			}
			if (manager.countValidMessages(userId) < 10) {
				manager.dispatch(new UserLoadRequest(userId, false, 2,
						BaseLoadFragment.CODE_LOAD_REQUEST_FINISHED));
			} else {
				manager.dispatch(new UserLoadRequest(userId, false, 0,
						BaseLoadFragment.CODE_LOAD_REQUEST_FINISHED));
			}
			return;
		}
		// New items go after the existing ones, so the next getMaxPos call reads the last of them.
		manager.getMessageList(userId).addAll(group.items);
		manager.loadFeed(userId, false);
	}

	@Override
	public final void onError(RequestError error, List extras) {
		if (extras == null || extras.size() <= 0)
			return;
		String userId = (String) extras.get(0);
		manager.dispatch(new UserLoadRequest(userId, false,
				BaseLoadFragment.CODE_LOAD_REQUEST_NODATA_ERROR));
	}

}
