package com.uc.infoflow.yunos.business.wemedia.subscribe;

import com.uc.infoflow.yunos.business.subscribe.model.BadgeInfo;
import com.uc.infoflow.yunos.business.wemedia.core.Invoker2;

final class SubscribeDataSource
  implements Invoker2
{
  final SubscribeListModel owner;

  SubscribeDataSource(SubscribeListModel paramSubscribeListModel)
  {
    this.owner = paramSubscribeListModel;
  }

  @Override
  public final int count(Object... paramArrayOfObject)
  {
    if (!this.owner.items.isEmpty())
      return this.owner.items.size();
    if (this.owner.current != null)
      return 1;
    return 0;
  }

  @Override
  public final Object invoke(int paramInt, Object[] paramArrayOfObject)
  {
    if (!this.owner.items.isEmpty())
      return (BadgeInfo)this.owner.items.get(paramInt);
    if (this.owner.current != null)
      return this.owner.current;
    return null;
  }
}
