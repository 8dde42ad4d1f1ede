package com.uc.infoflow.yunos.business.wemedia.subscribe;

import com.uc.infoflow.yunos.business.wemedia.model.FeedGroup;
import com.uc.infoflow.yunos.business.wemedia.request.RequestError;
import com.uc.infoflow.yunos.business.wemedia.request.RequestObserver;

import java.util.List;

final class SubscribeInitCallback
  implements RequestObserver
{
  final SubscribeListModel owner;

  SubscribeInitCallback(SubscribeListModel paramSubscribeListModel)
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
    if ((localFeedGroup == null) || (localFeedGroup.items == null) || (localFeedGroup.items.size() <= 0))
      return;
    this.owner.reset(true, false);
    SubscribeListModel.addItems(this.owner, localFeedGroup.items, true, false);
    SubscribeListModel.saveTopItems(this.owner);
    this.owner.dispatch(null);
  }
}
