/*
 * Keeps the followed-account list in three forms: an in-memory items list sorted newest first, a
 * database copy of its first 25 entries, and a current badge saved to settings. Data comes from
 * three places: database loads through SubscribeLoadListener, newest-first network replies through
 * the head and init callbacks, and older pages through the tail callback. Each path edits items
 * with addItems, removeItems or reset, then calls dispatch. dispatch sorts the list, takes the
 * first item as current (or a default badge), saves it and notifies observers. A follow event from
 * an article triggers a reload; an unfollow removes that account from memory and from the
 * database.
 */
package com.uc.infoflow.yunos.business.wemedia.subscribe;

import com.uc.base.util.text.StringUtils;
import com.uc.settings.SettingFlags;
import com.uc.infoflow.yunos.business.subscribe.model.BadgeInfo;
import com.uc.infoflow.yunos.business.wemedia.subscriber.DefaultListFactory;
import com.uc.infoflow.yunos.business.wemedia.subscriber.WeMediaManager;
import com.uc.infoflow.yunos.business.wemedia.subscriber.WeMediaManagerHolder;
import com.uc.infoflow.yunos.business.database.ColumnInfo;
import com.uc.infoflow.yunos.business.database.ListController;
import com.uc.infoflow.yunos.business.database.ResultCallback;
import com.uc.infoflow.yunos.business.database.order.OrderByBuilder;
import com.uc.infoflow.yunos.business.wemedia.core.DataObserver;
import com.uc.infoflow.yunos.business.wemedia.core.Event;
import com.uc.infoflow.yunos.business.wemedia.core.EventDispatcher;
import com.uc.infoflow.yunos.business.wemedia.core.Invoker2;
import com.uc.infoflow.yunos.business.wemedia.core.SublistApi;
import com.uc.infoflow.yunos.business.wemedia.follow.ArticleEvent;
import com.uc.infoflow.yunos.business.wemedia.network.MatchType;
import com.uc.infoflow.yunos.business.wemedia.network.TypeMatcher;
import com.uc.infoflow.yunos.business.wemedia.network.WeMediaConfig;
import com.uc.infoflow.yunos.business.wemedia.request.RequestBuilder;
import com.uc.infoflow.yunos.business.wemedia.request.RequestObserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public final class SubscribeListModel extends EventDispatcher
  implements DataObserver
{
  /**
   * Badge shown when no list is loaded; after each dispatch it equals the first item or the
   * default, and it is saved to settings.
   */
  BadgeInfo current;
  public ListController controller;
  ResultCallback loadListener = new SubscribeLoadListener(this);
  // Each is handed every list loaded from the database (through loadListener).
  public final List listeners = new ArrayList();
  private RequestObserver headCallback = new SubscribeHeadCallback(this);
  private RequestObserver tailCallback = new SubscribeTailCallback(this);
  RequestObserver initCallback = new SubscribeInitCallback(this);
  private Comparator timeComparator = new PublishTimeComparator(this);
  SublistApi requestQueue = new SublistApi();
  public List items = new ArrayList();
  /**
   * True until the first database load has asked the server for a full list.
   */
  boolean firstLoad = true;
  public boolean redDotVisible;

  // Stores the first 25 items in the database, replacing what was there
  static void saveTopItems(SubscribeListModel model)
  {
    // The database is cleared first, so entries that left the top 25 do not stay in it.
    model.controller.clearAll();
    ArrayList topItems = new ArrayList();
    // With 40 items only indexes 0 to 24 are saved; with 3 items all 3 are saved.
    int count = Math.min(25, model.items.size());
    for (int j = 0; j < count; j++)
      topItems.add(model.items.get(j));
    model.controller.saveAll(topItems);
  }

  /**
   * With append true the list goes at the end; otherwise it goes in front in its own order.
   * Nothing is sorted until dispatch. A null list does nothing, and notify is skipped too.
   */
  static void addItems(SubscribeListModel model, List list, boolean append, boolean notify)
  {
    if (list != null)
    {
      if (model.items != null)
      {
        if (append)
          model.items.addAll(list);
        else
          model.items.addAll(0, list);
      }
      if (notify)
        model.dispatch(null);
    }
  }

  /**
   * Removes every item whose name matches a name in list, and returns true if at least one was
   * removed. The callbacks use it to drop old copies before re-adding a reply.
   */
  static boolean removeItems(SubscribeListModel model, List list)
  {
    boolean removed = false;
    if ((list != null) && (!list.isEmpty()))
      for (Object item : list)
        if (model.removeBySourceId(((BadgeInfo)item).name))
          removed = true;
    return removed;
  }

  /**
   * Restores the saved badge only when both its name and subtitle are non-empty; otherwise it
   * builds the default badge and saves it.
   */
  public SubscribeListModel()
  {
    int restored = 0;
    String subTitle = SettingFlags.getStringValue("");
    String name = SettingFlags.getStringValue("");
    String lastMessage = SettingFlags.getStringValue("");
    String avatarUrl = SettingFlags.getStringValue("");
    long lastTime = SettingFlags.getLongValue("");
    if ((!StringUtils.isEmpty(name)) && (!StringUtils.isEmpty(subTitle)))
    {
      BadgeInfo badge = new BadgeInfo();
      badge.subTitle = subTitle;
      badge.name = name;
      badge.lastMessage = lastMessage;
      badge.avatarUrl = avatarUrl;
      badge.lastTime = lastTime;
      this.current = badge;
      restored = 1;
    }
    if (restored == 0)
      useDefaultCurrent();
    WeMediaManager manager = WeMediaManagerHolder.getInstance();
    ListController listController = new ListController(manager.threadPool, new DefaultListFactory(), manager.foregroundExecutor, manager.backgroundExecutor);
    listController.orderBy = new OrderByBuilder(new ColumnInfo[0], new Boolean[0]);
    this.controller = listController;
  }

  /**
   * Items are kept newest first, so the last item is the oldest. An empty list gives -1, which
   * loadList and the callbacks treat as the empty marker.
   */
  final long getOldestTime()
  {
    if (this.items.isEmpty())
      return -1L;
    return ((BadgeInfo)this.items.get(-1 + this.items.size())).createTime;
  }

  final long getNewestTime()
  {
    if (this.items.isEmpty())
      return -1L;
    return ((BadgeInfo)this.items.get(0)).createTime;
  }

  private void saveCurrent()
  {
    if (this.current != null)
    {
      SettingFlags.setStringValue("", this.current.subTitle);
      SettingFlags.setStringValue("", this.current.name);
      SettingFlags.setStringValue("", this.current.lastMessage);
      SettingFlags.setStringValue("", this.current.avatarUrl);
      SettingFlags.setLongValue("", this.current.lastTime);
    }
  }

  /**
   * Builds the placeholder badge, stamped with the current time, and saves it over any stored
   * badge.
   */
  private void useDefaultCurrent()
  {
    BadgeInfo badge = new BadgeInfo();
    badge.subTitle = "";
    badge.name = "";
    badge.lastMessage = "Lumen订阅号官方账号。可反馈使用意见与建议，获取平台信息";
    badge.avatarUrl = "";
    badge.lastTime = System.currentTimeMillis();
    this.current = badge;
    saveCurrent();
  }

  @Override
  public final void onData(Event event)
  {
    // When followed is true the list reloads from the newest end; otherwise message holds the
    // source id, which is removed from memory and from the database.
    if ((event instanceof ArticleEvent))
    {
      ArticleEvent articleEvent = (ArticleEvent)event;
      if (articleEvent.followed)
      {
        loadList(true);
        return;
      }
      removeBySourceId(articleEvent.message);
      this.controller.remove(articleEvent.message);
      dispatch(null);
    }
  }

  /**
   * Scans by name and returns the first match; an empty id returns null without scanning.
   */
  public final BadgeInfo findBySourceId(String sourceId)
  {
    if (!StringUtils.isEmpty(sourceId))
      for (Object item : this.items)
      {
        BadgeInfo badge = (BadgeInfo)item;
        if (StringUtils.equals(sourceId, badge.name))
          return badge;
      }
    return null;
  }

  /**
   * Clears memory and the database and notifies before reloading, so observers first see an empty
   * list with the default badge.
   */
  public final void refreshAll()
  {
    reset(true, true);
    loadList(true);
  }

  // A refresh is due five minutes after the last one
  public static boolean isRefreshDue()
  {
    return System.currentTimeMillis() - SettingFlags.getLongValue("") > 300000L;
  }

  public static boolean isPlaceholder(BadgeInfo badge)
  {
    return (badge != null) && (("".equals(badge.name)) || ("".equals(badge.name)));
  }

  /**
   * When fromNewest is set, or the list is empty (oldest time -1), it asks for items newer than
   * the newest time through the head callback and records the request time. Otherwise it requests
   * 15 items older than the oldest time through the tail callback.
   */
  public final void loadList(boolean fromNewest)
  {
    long newestTime = getNewestTime();
    long oldestTime = getOldestTime();
    if (fromNewest)
    {
      this.requestQueue.fetchSublist(newestTime, this.headCallback);
      SettingFlags.setLongValue("", System.currentTimeMillis());
      return;
    }
    if (oldestTime < 0L)
    {
      this.requestQueue.fetchSublist(newestTime, this.headCallback);
      SettingFlags.setLongValue("", System.currentTimeMillis());
      return;
    }
    SublistApi api = this.requestQueue;
    WeMediaConfig config = new WeMediaConfig();
    // addArgs carries oldestTime with the request, so SubscribeTailCallback can ignore the reply
    // if the oldest item has changed in the meantime.
    RequestBuilder builder = config.appendPath("users/subscribers").addLongParam("max_pos", oldestTime).addArgs(oldestTime).addIntParam("size", 15).addIntParam("fetch_msg", 1);
    builder.mTag = new TypeMatcher(MatchType.TYPE_FLAG, false);
    builder.method = "GET";
    builder.parser = api.subscriberParser1;
    if (SublistApi.isSwitchOn("wm_sublist_encode_switch"))
      config.addStringParam("", SublistApi.ENCODE_ON).decoder = api.decoder;
    config.build().execute(this.tailCallback);
  }

  /**
   * Removes every item with that name, not just the first; it removes through the iterator so the
   * list can shrink during the walk.
   */
  final boolean removeBySourceId(String sourceId)
  {
    boolean removed = false;
    if (!StringUtils.isEmpty(sourceId))
    {
      Iterator it = this.items.iterator();
      if (it != null)
      {
        removed = false;
        while (it.hasNext())
        {
          BadgeInfo badge = (BadgeInfo)it.next();
          if (StringUtils.equals(badge.name, sourceId))
          {
            it.remove();
            removed = true;
          }
        }
      }
    }
    return removed;
  }

  /**
   * With notify false, the caller must call dispatch itself later, as the callbacks do.
   */
  final void reset(boolean clearDatabase, boolean notify)
  {
    if (this.items != null)
      this.items.clear();
    if (clearDatabase)
      this.controller.clearAll();
    if (notify)
      dispatch(null);
  }

  @Override
  public final void dispatch(Event event)
  {
    // Sorting here keeps the items newest first for every caller, so getNewestTime and
    // getOldestTime read the right ends.
    Collections.sort(this.items, this.timeComparator);
    if ((this.items.isEmpty()) || (this.items.get(0) == null))
    {
      // None followed: the placeholder, not the last account shown (it may be unfollowed).
      useDefaultCurrent();
      super.dispatch(event);
      return;
    }
    this.current = ((BadgeInfo)this.items.get(0));
    saveCurrent();
    super.dispatch(event);
  }

  public final void setRedDotVisible(boolean visible)
  {
    this.redDotVisible = visible;
  }

  /**
   * Each call returns a new view that reads the live items, not a snapshot.
   */
  public final Invoker2 createDataSource()
  {
    return new SubscribeDataSource(this);
  }
}
