/*
 * Adds a page of older accounts to the end of the list when the reply still matches the list's
 * oldest time, then notifies observers.
 */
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

  SubscribeTailCallback(SubscribeListModel model)
  {
    this.owner = model;
  }

  @Override
  public final void onError(RequestError error, List args)
  {
  }

  @Override
  public final void onSuccess(Object result, List args)
  {
    FeedGroup group = (FeedGroup)result;
    if ((group != null) && (group.items != null) && (((Long)Values.firstOrDefault(args, Long.valueOf(-1L))).longValue() == this.owner.getOldestTime()))
    {
      int previousCount = this.owner.items.size();
      // Old copies are removed first, so accounts sent again are not doubled.
      boolean removed = SubscribeListModel.removeItems(this.owner, group.items);
      SubscribeListModel.addItems(this.owner, group.items, true, false);
      // The database holds only the first 25 items. It is rewritten only if fewer than 25 were
      // held, since new items may then land in the top 25, or if a removal shifted positions.
      if ((previousCount < 25) || (removed))
        SubscribeListModel.saveTopItems(this.owner);
      this.owner.dispatch(null);
    }
  }
}
