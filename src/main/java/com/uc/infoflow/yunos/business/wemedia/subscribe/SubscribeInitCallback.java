/*
 * Handles the first full sublist reply. A missing or empty group leaves the model as it is.
 * Otherwise the list and the database are cleared, the new items are appended, the first 25 are
 * saved and observers are notified.
 */
package com.uc.infoflow.yunos.business.wemedia.subscribe;

import com.uc.infoflow.yunos.business.wemedia.model.FeedGroup;
import com.uc.infoflow.yunos.business.wemedia.request.RequestError;
import com.uc.infoflow.yunos.business.wemedia.request.RequestObserver;

import java.util.List;

final class SubscribeInitCallback
  implements RequestObserver
{
  final SubscribeListModel owner;

  SubscribeInitCallback(SubscribeListModel model)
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
    if ((group == null) || (group.items == null) || (group.items.size() <= 0))
      return;
    this.owner.reset(true, false);
    SubscribeListModel.addItems(this.owner, group.items, true, false);
    SubscribeListModel.saveTopItems(this.owner);
    // dispatch sorts the items and updates the current badge before notifying.
    this.owner.dispatch(null);
  }
}
