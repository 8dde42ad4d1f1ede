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
  boolean firstLoad = true;
  public boolean redDotVisible;

  // Stores the first 25 items in the database, replacing what was there
  static void saveTopItems(SubscribeListModel paramSubscribeListModel)
  {
    paramSubscribeListModel.controller.clearAll();
    ArrayList localArrayList = new ArrayList();
    int i = Math.min(25, paramSubscribeListModel.items.size());
    for (int j = 0; j < i; j++)
      localArrayList.add(paramSubscribeListModel.items.get(j));
    paramSubscribeListModel.controller.saveAll(localArrayList);
  }

  static void addItems(SubscribeListModel paramSubscribeListModel, List paramList, boolean paramBoolean1, boolean paramBoolean2)
  {
    if (paramList != null)
    {
      if (paramSubscribeListModel.items != null)
      {
        if (paramBoolean1)
          paramSubscribeListModel.items.addAll(paramList);
        else
          paramSubscribeListModel.items.addAll(0, paramList);
      }
      if (paramBoolean2)
        paramSubscribeListModel.dispatch(null);
    }
  }

  static boolean removeItems(SubscribeListModel paramSubscribeListModel, List paramList)
  {
    boolean bool = false;
    if ((paramList != null) && (!paramList.isEmpty()))
      for (Object localObject : paramList)
        if (paramSubscribeListModel.removeBySourceId(((BadgeInfo)localObject).name))
          bool = true;
    return bool;
  }

  public SubscribeListModel()
  {
    int i = 0;
    String str1 = SettingFlags.getStringValue("");
    String str2 = SettingFlags.getStringValue("");
    String str3 = SettingFlags.getStringValue("");
    String str4 = SettingFlags.getStringValue("");
    long l = SettingFlags.getLongValue("");
    if ((!StringUtils.isEmpty(str2)) && (!StringUtils.isEmpty(str1)))
    {
      BadgeInfo localBadgeInfo = new BadgeInfo();
      localBadgeInfo.subTitle = str1;
      localBadgeInfo.name = str2;
      localBadgeInfo.lastMessage = str3;
      localBadgeInfo.avatarUrl = str4;
      localBadgeInfo.lastTime = l;
      this.current = localBadgeInfo;
      i = 1;
    }
    if (i == 0)
      useDefaultCurrent();
    WeMediaManager localWeMediaManager = WeMediaManagerHolder.getInstance();
    ListController localListController = new ListController(localWeMediaManager.threadPool, new DefaultListFactory(), localWeMediaManager.foregroundExecutor, localWeMediaManager.backgroundExecutor);
    localListController.orderBy = new OrderByBuilder(new ColumnInfo[0], new Boolean[0]);
    this.controller = localListController;
  }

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

  private void useDefaultCurrent()
  {
    BadgeInfo localBadgeInfo = new BadgeInfo();
    localBadgeInfo.subTitle = "";
    localBadgeInfo.name = "";
    localBadgeInfo.lastMessage = "Lumen订阅号官方账号。可反馈使用意见与建议，获取平台信息";
    localBadgeInfo.avatarUrl = "";
    localBadgeInfo.lastTime = System.currentTimeMillis();
    this.current = localBadgeInfo;
    saveCurrent();
  }

  @Override
  public final void onData(Event paramEvent)
  {
    if ((paramEvent instanceof ArticleEvent))
    {
      ArticleEvent localArticleEvent = (ArticleEvent)paramEvent;
      if (localArticleEvent.followed)
      {
        loadList(true);
        return;
      }
      removeBySourceId(localArticleEvent.message);
      this.controller.remove(localArticleEvent.message);
      dispatch(null);
    }
  }

  public final BadgeInfo findBySourceId(String paramString)
  {
    if (!StringUtils.isEmpty(paramString))
      for (Object localObject : this.items)
      {
        BadgeInfo localBadgeInfo = (BadgeInfo)localObject;
        if (StringUtils.equals(paramString, localBadgeInfo.name))
          return localBadgeInfo;
      }
    return null;
  }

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

  public static boolean isPlaceholder(BadgeInfo paramBadgeInfo)
  {
    return (paramBadgeInfo != null) && (("".equals(paramBadgeInfo.name)) || ("".equals(paramBadgeInfo.name)));
  }

  public final void loadList(boolean paramBoolean)
  {
    long l1 = getNewestTime();
    long l2 = getOldestTime();
    if (paramBoolean)
    {
      this.requestQueue.fetchSublist(l1, this.headCallback);
      SettingFlags.setLongValue("", System.currentTimeMillis());
      return;
    }
    if (l2 < 0L)
    {
      this.requestQueue.fetchSublist(l1, this.headCallback);
      SettingFlags.setLongValue("", System.currentTimeMillis());
      return;
    }
    SublistApi localSublistApi = this.requestQueue;
    RequestObserver localRequestObserver = this.tailCallback;
    WeMediaConfig localWeMediaConfig = new WeMediaConfig();
    RequestBuilder localRequestBuilder = localWeMediaConfig.appendPath("users/subscribers").addLongParam("max_pos", l2).addArgs(l2).addIntParam("size", 15).addIntParam("fetch_msg", 1);
    localRequestBuilder.mTag = new TypeMatcher(MatchType.TYPE_FLAG, false);
    localRequestBuilder.method = "GET";
    localRequestBuilder.parser = localSublistApi.subscriberParser1;
    if (SublistApi.isSwitchOn("wm_sublist_encode_switch"))
      localWeMediaConfig.addStringParam("", SublistApi.ENCODE_ON).decoder = localSublistApi.decoder;
    localWeMediaConfig.build().execute(localRequestObserver);
  }

  final boolean removeBySourceId(String paramString)
  {
    boolean bool = false;
    if (!StringUtils.isEmpty(paramString))
    {
      Iterator localIterator = this.items.iterator();
      if (localIterator != null)
      {
        bool = false;
        while (localIterator.hasNext())
        {
          BadgeInfo localBadgeInfo = (BadgeInfo)localIterator.next();
          if (StringUtils.equals(localBadgeInfo.name, paramString))
          {
            localIterator.remove();
            bool = true;
          }
        }
      }
    }
    return bool;
  }

  final void reset(boolean paramBoolean1, boolean paramBoolean2)
  {
    if (this.items != null)
      this.items.clear();
    if (paramBoolean1)
      this.controller.clearAll();
    if (paramBoolean2)
      dispatch(null);
  }

  @Override
  public final void dispatch(Event paramEvent)
  {
    Collections.sort(this.items, this.timeComparator);
    if ((this.items.isEmpty()) || (this.items.get(0) == null))
    {
      // None followed: the placeholder, not the last account shown (it may be unfollowed).
      useDefaultCurrent();
      super.dispatch(paramEvent);
      return;
    }
    this.current = ((BadgeInfo)this.items.get(0));
    saveCurrent();
    super.dispatch(paramEvent);
  }

  public final void setRedDotVisible(boolean paramBoolean)
  {
    this.redDotVisible = paramBoolean;
  }

  public final Invoker2 createDataSource()
  {
    return new SubscribeDataSource(this);
  }
}
