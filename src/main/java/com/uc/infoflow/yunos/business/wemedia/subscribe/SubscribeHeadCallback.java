/*
 * Handles the reply to a newest-first sublist request. It merges the reply in front of the model's
 * items, trims the list to 25, saves the list and notifies observers.
 */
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

  SubscribeHeadCallback(SubscribeListModel model)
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
    // The first request argument is the newest time the request was sent with; if the list's
    // newest item has changed since then, the reply is dropped.
    if ((group != null) && (((Long)Values.firstOrDefault(args, Long.valueOf(-1L))).longValue() == this.owner.getNewestTime()))
    {
      // A group with a count of 1 replaces only entries with matching names; any other count
      // clears the in-memory list first, leaving the database alone.
      if (group.count == 1)
        SubscribeListModel.removeItems(this.owner, group.items);
      else
        this.owner.reset(false, false);
      SubscribeListModel.addItems(this.owner, group.items, false, false);
      // The new items were inserted at the front, so removing from the end drops the older entries
      // already held.
      if (this.owner.items.size() > 25)
        while (this.owner.items.size() > 25)
          this.owner.items.remove(-1 + this.owner.items.size());
      SubscribeListModel.saveTopItems(this.owner);
      this.owner.dispatch(null);
    }
  }
}
