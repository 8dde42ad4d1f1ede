/*
 * Exposes a SubscribeListModel as a count and item lookup. It uses the loaded items when there are
 * any, otherwise the single current badge, otherwise nothing.
 */
package com.uc.infoflow.yunos.business.wemedia.subscribe;

import com.uc.infoflow.yunos.business.subscribe.model.BadgeInfo;
import com.uc.infoflow.yunos.business.wemedia.core.Invoker2;

final class SubscribeDataSource
  implements Invoker2
{
  final SubscribeListModel owner;

  SubscribeDataSource(SubscribeListModel model)
  {
    this.owner = model;
  }

  @Override
  public final int count(Object... args)
  {
    if (!this.owner.items.isEmpty())
      return this.owner.items.size();
    if (this.owner.current != null)
      return 1;
    return 0;
  }

  @Override
  public final Object invoke(int index, Object[] args)
  {
    // index is not range-checked here, so callers must keep it below count().
    if (!this.owner.items.isEmpty())
      return (BadgeInfo)this.owner.items.get(index);
    if (this.owner.current != null)
      return this.owner.current;
    return null;
  }
}
