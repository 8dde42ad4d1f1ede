package com.uc.infoflow.yunos.business.wemedia.subscribe;

import com.uc.infoflow.yunos.business.database.ResultCallback;

import java.util.List;

final class SubscribeLoadListener
  implements ResultCallback
{
  final SubscribeListModel owner;

  SubscribeLoadListener(SubscribeListModel paramSubscribeListModel)
  {
    this.owner = paramSubscribeListModel;
  }

  @Override
  public final void onResult(Object paramObject)
  {
    List localList = (List)paramObject;
    for (Object listener : new java.util.ArrayList(this.owner.listeners))
      ((ResultCallback)listener).onResult(localList);
    if (this.owner.items.isEmpty())
    {
      if ((localList != null) && (localList.size() > 0))
      {
        SubscribeListModel.addItems(this.owner, localList, false, true);
        if (this.owner.firstLoad)
        {
          this.owner.requestQueue.fetchSublist(-1L, this.owner.initCallback);
          this.owner.firstLoad = false;
        }
        else if (SubscribeListModel.isRefreshDue())
          this.owner.loadList(true);
      }
      else
        this.owner.loadList(true);
    }
  }
}
