/*
 * Holds the letters of one private chat with a wemedia account, keeping them in memory, in a local
 * table and in step with the server. bindWemedia switches accounts and clears the list. Cached
 * rows arrive through cacheCallback, which then calls requestHistory. RefreshCallback and
 * LoadMoreCallback2 merge server pages at the tail and head. sendMessage shows a letter at once,
 * and SendCallback settles its status later. Loads are announced with a ListUpdateEvent, and
 * in-place changes with dispatch(null).
 */
package com.uc.infoflow.yunos.business.letters.chat;

import com.uc.base.util.text.StringUtils;
import com.uc.infoflow.yunos.business.database.ColumnInfo;
import com.uc.infoflow.yunos.business.database.ListController;
import com.uc.infoflow.yunos.business.database.ResultCallback;
import com.uc.infoflow.yunos.business.database.order.OrderByBuilder;
import com.uc.infoflow.yunos.business.wemedia.core.EventDispatcher;
import com.uc.infoflow.yunos.business.wemedia.core.SublistApi;
import com.uc.infoflow.yunos.business.subscribe.model.EncodedValue;
import com.uc.infoflow.yunos.business.subscribe.model.JsonBuilder;
import com.uc.infoflow.yunos.business.wemedia.model.subscriber.LetterTable;
import com.uc.infoflow.yunos.business.wemedia.subscriber.WeMediaManager;
import com.uc.infoflow.yunos.business.wemedia.subscriber.WeMediaManagerHolder;
import com.uc.infoflow.yunos.business.wemedia.network.MatchType;
import com.uc.infoflow.yunos.business.wemedia.network.TypeMatcher;
import com.uc.infoflow.yunos.business.wemedia.network.WeMediaConfig;
import com.uc.infoflow.yunos.business.wemedia.request.RequestBuilder;
import com.uc.infoflow.yunos.business.wemedia.request.RequestObserver;
import com.uc.infoflow.yunos.business.wemedia.stat.StatInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public final class PrivateLetterList extends EventDispatcher {
  public List letters = new ArrayList(); // 遵守 letters 是经过升序排序的, 即创建时间较晚的元素排放在 letters 的尾部
  public final ListController messageStore;
  public String wemediaId;
  StatInfo statPage;
  private boolean isLoading = false;
  /**
   * Each callback holds this instance, so every response writes straight into letters and
   * messageStore.
   */
  public ResultCallback cacheCallback = new LocalCacheCallback(this);
  private RequestObserver refreshCallback = new RefreshCallback(this);
  private RequestObserver sendCallback = new SendCallback(this);
  RequestObserver loadMoreCallback = new LoadMoreCallback2(this);
  final SublistApi requestConfig = new SublistApi();
  public final FollowSyncer followSyncer = new FollowSyncer(this);

  public PrivateLetterList() {
    WeMediaManager manager = WeMediaManagerHolder.getInstance();
    ListController store = new ListController(manager.threadPool, new LetterTable(),
        manager.foregroundExecutor, manager.backgroundExecutor);
    store.orderBy = new OrderByBuilder(new ColumnInfo[] {
    }, new Boolean[]
        {
        });
    messageStore = store;
  }

  public final void clear() {
    if (!letters.isEmpty()) {
      letters.clear();
      // Only a clear that removes something notifies listeners, so clearing twice dispatches once.
      dispatch(null);
    }
  }

  public final void bindWemedia(String id, StatInfo statInfo) {
    // Rebinding the same id keeps the current letters and the old statPage.
    if (!StringUtils.equals(wemediaId, id)) {
      wemediaId = id;
      statPage = statInfo;
      clear();
    }
  }

  // The letters held are shown as the cache's are: the list is told of them all as a refresh.
  public final void showMessages() {
    dispatch(new ListUpdateEvent(true, letters.size(), false));
  }

  public final void requestHistory() {
    SublistApi config = requestConfig;
    String weMediaId = wemediaId;

    // since_pos is the updateTime of the newest letter whose isEnabled is true, found by scanning
    // from the tail. For example, times 100 (true), 200 (true), 300 (false) give 200. If no letter
    // qualifies, the parameter is left out.
    long sincePos = -1;
    for (int i = letters.size() - 1; i >= 0; i--) {
      EncodedValue message = (EncodedValue) letters.get(i);
      if (message.isEnabled()) {
        sincePos = message.updateTime;
        break;
      }
    }

    RequestObserver observer = refreshCallback;
    WeMediaConfig conf = new WeMediaConfig();
    RequestBuilder builder = conf.appendPath("users/letters/wemedias/").appendPath(weMediaId).
        addIntParam("size", 10);
    builder.mTag = new TypeMatcher(MatchType.TYPE_KEY_ALT, weMediaId, true);
    builder.method = "GET";
    builder.parser = config.subscriberParser6;
    if (sincePos > -1L) {
      conf.addLongParam("since_pos", sincePos);
    }
    conf.build().observe(observer);
  }

  public final void sendMessage(EncodedValue message) {
    // Status 1 makes the row show the spinner. The random UUID serves as a local id until
    // SendCallback swaps in the server's id, finding the stored row by this one.
    message.status = 1;
    message.sourceName = wemediaId;
    message.id = UUID.randomUUID().toString();
    message.type = "0";
    // The letter is stored and shown before the request goes out, so it appears even if sending
    // later fails.
    messageStore.insert(message);
    letters.add(message);
    dispatch(null);
    SublistApi config = requestConfig;
    String weMediaId = wemediaId;
    RequestObserver observer = sendCallback;
    String body = JsonBuilder.buildTextJson(message.encryptedValue);
    // When the body is empty, no request is made and no callback changes the status from 1.
    if (!StringUtils.isEmpty(body)) {
      WeMediaConfig conf = new WeMediaConfig();
      RequestBuilder builder = conf.appendPath("users/letters/wemedias/").appendPath(weMediaId).addArgs(message);
      builder.method = "POST";
      builder.body = body.getBytes();
      builder.parser = config.subscriberParser7;
      builder.build().observe(observer);
    }
  }
}
