package com.uc.infoflow.yunos.business.wemedia.subscribe;

import com.uc.infoflow.yunos.business.subscribe.model.BadgeInfo;

import java.util.Comparator;

// Orders newest first, null entries last
final class PublishTimeComparator
  implements Comparator
{
  final SubscribeListModel owner;

  PublishTimeComparator(SubscribeListModel paramSubscribeListModel)
  {
    this.owner = paramSubscribeListModel;
  }

  @Override
  public final int compare(Object paramObject1, Object paramObject2)
  {
    int i = 0;
    BadgeInfo localBadgeInfo1 = (BadgeInfo)paramObject1;
    BadgeInfo localBadgeInfo2 = (BadgeInfo)paramObject2;
    if (localBadgeInfo1 != localBadgeInfo2)
    {
      if ((localBadgeInfo1 != null) && (localBadgeInfo2 != null))
      {
        if (localBadgeInfo1.createTime != localBadgeInfo2.createTime)
          i = localBadgeInfo2.createTime > localBadgeInfo1.createTime ? 1 : -1;
      }
      else
        i = localBadgeInfo2 != null ? 1 : -1;
    }
    return i;
  }
}
