package com.uc.infoflow.yunos.business.wemedia.subscribe;

import com.uc.infoflow.yunos.business.adapter.Values;
import com.uc.infoflow.yunos.business.wemedia.model.FeedGroup;
import com.uc.infoflow.yunos.business.wemedia.request.RequestError;
import com.uc.infoflow.yunos.business.wemedia.request.RequestObserver;

import java.util.List;

final class SubscribeHeadCallback
  implements RequestObserver
{
  final SubscribeListModel owner;

  SubscribeHeadCallback(SubscribeListModel paramSubscribeListModel)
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
    if ((localFeedGroup != null) && (((Long)Values.firstOrDefault(paramList, Long.valueOf(-1L))).longValue() == this.owner.getNewestTime()))
    {
      if (localFeedGroup.count == 1)
        SubscribeListModel.removeItems(this.owner, localFeedGroup.items);
      else
        this.owner.reset(false, false);
      SubscribeListModel.addItems(this.owner, localFeedGroup.items, false, false);
      SubscribeListModel localSubscribeListModel = this.owner;
      if (localSubscribeListModel.items.size() > 25)
        while (localSubscribeListModel.items.size() > 25)
          localSubscribeListModel.items.remove(-1 + localSubscribeListModel.items.size());
      SubscribeListModel.saveTopItems(this.owner);
      this.owner.dispatch(null);
    }
  }
}
