package com.uc.infoflow.yunos.business.wemedia.subscribe;

import com.uc.infoflow.yunos.business.adapter.Values;
import com.uc.infoflow.yunos.business.wemedia.model.FeedGroup;
import com.uc.infoflow.yunos.business.wemedia.request.RequestError;
import com.uc.infoflow.yunos.business.wemedia.request.RequestObserver;

import java.util.List;

final class SubscribeTailCallback
  implements RequestObserver
{
  final SubscribeListModel owner;

  SubscribeTailCallback(SubscribeListModel paramSubscribeListModel)
  {
    this.owner = paramSubscribeListModel;
  }

  @Override
  public final void onError(RequestError paramRequestError, List paramList)
  {
  }

  @Override
  public final void onSuccess(Object paramObject, List paramList)
  {
    FeedGroup localFeedGroup = (FeedGroup)paramObject;
    if ((localFeedGroup != null) && (localFeedGroup.items != null) && (((Long)Values.firstOrDefault(paramList, Long.valueOf(-1L))).longValue() == this.owner.getOldestTime()))
    {
      int i = this.owner.items.size();
      boolean bool = SubscribeListModel.removeItems(this.owner, localFeedGroup.items);
      SubscribeListModel.addItems(this.owner, localFeedGroup.items, true, false);
      if ((i < 25) || (bool))
        SubscribeListModel.saveTopItems(this.owner);
      this.owner.dispatch(null);
    }
  }
}
