/*
 * Keeps each user's message list in memory and in a database table, fetches pages from the server,
 * and reports progress by dispatching UserLoadRequest events. loadMessages is the entry point:
 * with cached messages it reports them and may refetch; without them it queries the database. That
 * query's RefreshCallback either loads the stored rows or falls back to a server fetch. fetchPage
 * sends a first-page request answered by FirstPageCallback, or a next-page request answered by
 * NextPageCallback; both callbacks update messageLists and call loadFeed. A list may hold one
 * locally built subscription entry marked by count -10000, which insertMessage places in timestamp
 * order.
 */
package com.uc.infoflow.yunos.business.wemedia.cache;

import com.uc.base.system.SystemTimeUtils;
import com.uc.base.util.temp.ResourceUtil;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.business.wemedia.core.BaseLoadFragment;
import com.uc.infoflow.yunos.business.wemedia.core.EventDispatcher;
import com.uc.infoflow.yunos.business.wemedia.core.Invoker2;
import com.uc.infoflow.yunos.business.wemedia.core.SublistApi;
import com.uc.infoflow.yunos.business.database.ColumnInfo;
import com.uc.infoflow.yunos.business.database.ListController;
import com.uc.infoflow.yunos.business.database.order.OrderByBuilder;
import com.uc.infoflow.yunos.business.wemedia.request.RequestBuilder;
import com.uc.infoflow.yunos.business.subscribe.model.NotifyInfo;
import com.uc.infoflow.yunos.business.subscribe.model.PushMessage2;
import com.uc.infoflow.yunos.business.subscribe.model.SubscriberInfo;
import com.uc.infoflow.yunos.business.wemedia.subscriber.WeMediaManagerHolder;
import com.uc.infoflow.yunos.business.wemedia.model.db.MessageTable;
import com.uc.infoflow.yunos.business.wemedia.network.TypeMatcher;
import com.uc.infoflow.yunos.business.wemedia.network.MatchType;
import com.uc.infoflow.yunos.business.wemedia.network.WeMediaConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class MessageManager extends EventDispatcher {

	private SublistApi fetchConfig;
	/**
	 * loadFeed and the page callbacks use it to look up a user's subscriber; it must be set before
	 * they run, because the constructor leaves it null.
	 */
	public WeMediaManager dataSource;
	public ListController dataManager;
	/**
	 * key:userId(name)<br>
	 * value:List<NotifyInfo><br>
	 */
	public Map messageLists;
	/**
	 * key:userId(name)<br>
	 * <Integer>, 上次拉取feed时间，避免多次拉取<br>
	 */
	public Map lastFetchTimes;

	/**
	 * The shared WeMediaManager instance supplies the thread pool and executors for the database
	 * controller.
	 */
	public MessageManager() {
		this.messageLists = new HashMap();
		this.lastFetchTimes = new HashMap();
		this.fetchConfig = new SublistApi();
		com.uc.infoflow.yunos.business.wemedia.subscriber.WeMediaManager config = WeMediaManagerHolder.getInstance();
		ListController controller = new ListController(config.threadPool,
				new MessageTable(), config.foregroundExecutor, config.backgroundExecutor);
		controller.orderBy = new OrderByBuilder(new ColumnInfo[] {},
				new Boolean[] {});
		this.dataManager = controller;
	}

	/**
	 * True when no fetch time is recorded for the user, or when more than 300 units of
	 * SystemTimeUtils.now() have passed since the recorded one.
	 */
	final boolean shouldRefresh(String userId) {
		if (lastFetchTimes.containsKey(userId)) {
			int last = (Integer) lastFetchTimes.get(userId);
			boolean shouldRefresh = (SystemTimeUtils.now() - last > 300);
			if (shouldRefresh) {
				return true;
			}

		} else {
			return true;
		}

		return false;
	}

	public final Invoker2 getDataProvider(String userId) {
		return new MessageProvider(this, userId);
	}

	final boolean hasMessages(String userId) {
		List list = (List) messageLists.get(userId);
		return list != null && !list.isEmpty();
	}

	/**
	 * 拉取订阅消息
	 */
	public final void loadMessages(String userId, boolean auto) {
		// With auto true, the cached list is reported at once and refetched only when
		// shouldRefresh allows. With auto false, fetchPage asks for the next page, or for the
		// first page if no message has a positive position.
		if (hasMessages(userId)) {
			if (auto) {
				loadFeed(userId, true);
				// check if needed to refresh manually
				if (shouldRefresh(userId)) {
					fetchPage(userId, true);
				}

			} else {
				fetchPage(userId, false);
			}

		} else {
			// check db
			enqueueLoad(userId, true);
			// A loading event is sent before the asynchronous query, whose result RefreshCallback
			// handles.
			dataManager.query(new ColumnInfo[] { MessageTable.WEMEDIA_ID },
					new String[] { userId },
					new RefreshCallback(this, userId));
		}
	}

	final void fetchPage(String userId, boolean isFirst) {
		long maxPos = getMaxPos(userId);
		// The first page is requested when asked for, or when no real message has a positive
		// update time to page back from.
		if (isFirst || maxPos <= 0) { 
			// since_pos is the update time of the first real message; -1 means there is none, and
			// the parameter is then left out.
			long sincePos = getSincePos(userId);
			FirstPageCallback callback = new FirstPageCallback(this, sincePos);
			WeMediaConfig request = new WeMediaConfig();
			RequestBuilder builder = request.addExtra(userId)
					.appendPath("users/messages/wemedias/").appendPath(userId)
					.putInt("size", 10);
			builder.mTag = new TypeMatcher(MatchType.TYPE_KEY, userId,
					true);
			builder.method = "GET";
			builder.parser = fetchConfig.subscriberParser4;
			if (sincePos > -1L) {
				request.putLong("since_pos", sincePos);
			}
			if (SublistApi.isSwitchOn("wm_article_encode_switch")) {
				request.encode("", SublistApi.ENCODE_ON).decoder = fetchConfig.decoder;
			}
			request.build().send(callback);
			enqueueLoad(userId, true);

		} else {
			// max_pos is the update time of the last real message; NextPageCallback drops its
			// reply if that value has changed by the time the reply arrives.
			NextPageCallback callback = new NextPageCallback(this, maxPos);
			WeMediaConfig request = new WeMediaConfig();
			RequestBuilder builder = request.addExtra(userId)
					.appendPath("users/messages/wemedias/").appendPath(userId)
					.putLong("max_pos", maxPos).putInt("size", 10);
			builder.mTag = new TypeMatcher(MatchType.TYPE_KEY, userId,
					false);
			builder.method = "GET";
			builder.parser = fetchConfig.subscriberParser4;
			if (SublistApi.isSwitchOn("wm_article_encode_switch")) {
				request.encode("", SublistApi.ENCODE_ON).decoder = fetchConfig.decoder;
			}
			request.build().send(callback);
			enqueueLoad(userId, false);
		}
	}

	/**
	 * Scans from the front, skipping subscription entries; for the list [entry, message(updateTime
	 * 500), message(300)] it returns 500.
	 */
	final long getSincePos(String userId) {
		List list = (List) messageLists.get(userId);
		if (list == null || list.isEmpty()) {
			return -1;
		}
		for (NotifyInfo message : (List<NotifyInfo>) list) {
			if (message.count != -10000) {
				return message.updateTime;
			}
		}
		return -1;
	}

	/**
	 * Scans from the back, also skipping subscription entries; the same list gives 300.
	 */
	final long getMaxPos(String userId) {
		List list = (List) messageLists.get(userId);
		if (list == null || list.size() <= 0)
			return -1;
		// find the last element that is not the subscription entry.
		for (int i = list.size() - 1; i >= 0; i--) {
			NotifyInfo msg = (NotifyInfo) list.get(i);
			if (msg.count != -10000) {
				return msg.updateTime;
			}
		}
		return -1;
	}

	/**
	 * Refreshes the subscription entry for a followed or default subscriber, then reports finished
	 * with mode 2 if fewer than 10 real messages are held, otherwise mode 1.
	 */
	public final void loadFeed(String userId, boolean first) {
		SubscriberInfo subscriber = (SubscriberInfo) dataSource.dataFor(userId).getData();
		if (subscriber != null
				&& (subscriber.isFollowed() || subscriber.isDefault())) {
			insertMessage(subscriber, false);
		}
		if (countValidMessages(userId) < 10) {
			dispatch(new UserLoadRequest(userId, first, 2,
					BaseLoadFragment.CODE_LOAD_REQUEST_FINISHED));
		} else {
			dispatch(new UserLoadRequest(userId, first, 1,
					BaseLoadFragment.CODE_LOAD_REQUEST_FINISHED));
		}
	}

	/**
	 * Counts every message except subscription entries; a missing list counts as 0.
	 */
	final int countValidMessages(String userId) {
		int result = 0;
		List list = (List) messageLists.get(userId);
		if (list == null)
			return result;
		for (NotifyInfo message : (List<NotifyInfo>) list) {
			if (message.count != -10000) {
				result++;
			}
		}
		return result;
	}

	private void enqueueLoad(String userId, boolean refresh) {
		dispatch(new UserLoadRequest(userId, refresh,
				BaseLoadFragment.CODE_LOAD_REQUEST_CACHE_LOADING));
	}

	// Tells the pages that userId's message list changed in place and is ready to show.
	public final void notifyMessagesChanged(String userId, boolean refresh) {
		dispatch(new UserLoadRequest(userId, refresh,
				BaseLoadFragment.CODE_LOAD_REQUEST_FINISHED));
	}

	@SuppressWarnings("unchecked")
	public final List<NotifyInfo> getMessageList(String userId) {
		List<NotifyInfo> list = (List<NotifyInfo>) messageLists.get(userId);
		if (list == null) {
			list = new ArrayList<NotifyInfo>();
			messageLists.put(userId, list);
		}
		return list;
	}

	/**
	 * Removes the first existing subscription entry, then may re-add one. Into an empty list, only
	 * if the subscriber is complete. At the end, if appending, complete, and older than the last
	 * item. Otherwise, if its timestamp is 0 or not older than the last item, with a title before
	 * the first item not newer than it: timestamps 900, 700, 400 and a subscriber at 500 give
	 * index 2. In any other case no entry is re-added.
	 */
	final void insertMessage(SubscriberInfo subscriber, boolean append) {
		List<NotifyInfo> messagelist = getMessageList(subscriber.name);
		Iterator<NotifyInfo> it = messagelist.iterator();
		while (it.hasNext()) {
			NotifyInfo notifyInfo = it.next();
			if (notifyInfo.count == -10000) {
				it.remove();
				break;
			}
		}
		if (messagelist.isEmpty()) {
			if (subscriber.isComplete()) {
				messagelist.add(createMessage(subscriber, false));
			}
			
		} else {
			NotifyInfo notifyInfo = messagelist.get(messagelist.size() - 1);
			if (append && subscriber.timestamp < notifyInfo.timestamp
					&& subscriber.isComplete()) {
				messagelist.add(createMessage(subscriber, false));

			} else if (subscriber.timestamp == 0
					|| subscriber.timestamp >= notifyInfo.timestamp) {
				int index = 0;
				for (int i = 0; i < messagelist.size(); i++) {
					if (messagelist.get(i).timestamp > subscriber.timestamp) {
						continue;
					}
					index = i;
					break;
				}

				messagelist.add(index, createMessage(subscriber, true));
				return;
			}
		}
	}

	// count -10000 marks the locally created subscription entry
	public static NotifyInfo createMessage(SubscriberInfo subscriber,
			boolean withTitle) {
		// A zero subscriber timestamp is replaced by the current time in milliseconds.
		NotifyInfo message = new NotifyInfo();
		message.count = -10000;
		message.timestamp = subscriber.timestamp == 0 ? System
				.currentTimeMillis() : subscriber.timestamp;
		// The welcome part is added only for a complete subscriber, and the title part only when
		// withTitle is true.
		if (subscriber.isComplete()) {
			PushMessage2 welcome = new PushMessage2();
			welcome.displayType = -30001;
			welcome.textContent = subscriber.welcome;
			welcome.articleTitle = ResourceUtil
					.getString(R.string.wemedia_welcome_title)
					+ subscriber.wmName;
			message.addMessage(welcome);
		}
		if (withTitle) {
			PushMessage2 title = new PushMessage2();
			title.displayType = -30000;
			message.addMessage(title);
		}
		return message;
	}

}
