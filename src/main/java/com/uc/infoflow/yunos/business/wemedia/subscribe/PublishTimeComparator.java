/*
 * Sorts BadgeInfo entries by createTime for SubscribeListModel.dispatch; the stored owner is not
 * used by compare.
 */
package com.uc.infoflow.yunos.business.wemedia.subscribe;

import com.uc.infoflow.yunos.business.subscribe.model.BadgeInfo;

import java.util.Comparator;

// Orders newest first, null entries last
final class PublishTimeComparator
  implements Comparator
{
  final SubscribeListModel owner;

  PublishTimeComparator(SubscribeListModel model)
  {
    this.owner = model;
  }

  @Override
  public final int compare(Object lhs, Object rhs)
  {
    int result = 0;
    BadgeInfo first = (BadgeInfo)lhs;
    BadgeInfo second = (BadgeInfo)rhs;
    if (first != second)
    {
      // When exactly one side is null, the null one sorts after the other.
      if ((first != null) && (second != null))
      {
        // A larger createTime on the right returns 1, so times 5 and 9 put 9 first; equal times
        // return 0.
        if (first.createTime != second.createTime)
          result = second.createTime > first.createTime ? 1 : -1;
      }
      else
        result = second != null ? 1 : -1;
    }
    return result;
  }
}
