/*
 * Receives lists loaded from the database and passes each one to the registered listeners. Only
 * when the model has no items does it add the loaded list and decide whether to ask the network.
 */
package com.uc.infoflow.yunos.business.wemedia.subscribe;

import com.uc.infoflow.yunos.business.database.ResultCallback;

import java.util.List;

final class SubscribeLoadListener
  implements ResultCallback
{
  final SubscribeListModel owner;

  SubscribeLoadListener(SubscribeListModel model)
  {
    this.owner = model;
  }

  @Override
  public final void onResult(Object result)
  {
    List items = (List)result;
    // Loops over a copy, so a listener may add or remove listeners during the call.
    for (Object listener : new java.util.ArrayList(this.owner.listeners))
      ((ResultCallback)listener).onResult(items);
    // The first non-empty load always asks for a full list, later loads ask only when a refresh is
    // due, and an empty load always asks for the newest items.
    if (this.owner.items.isEmpty())
    {
      if ((items != null) && (items.size() > 0))
      {
        SubscribeListModel.addItems(this.owner, items, false, true);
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
