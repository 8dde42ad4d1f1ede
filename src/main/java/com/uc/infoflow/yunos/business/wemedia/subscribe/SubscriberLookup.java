/*
 * Looks up one account by name in a SubscribeListModel each time getData is called, so the result
 * matches the list at that moment, or is null if the account is absent.
 */
package com.uc.infoflow.yunos.business.wemedia.subscribe;

import com.uc.infoflow.yunos.business.wemedia.core.DataHolder;

public final class SubscriberLookup
  implements DataHolder
{
  final SubscribeListModel owner;
  final String subscriberName;

  public SubscriberLookup(SubscribeListModel paramSubscribeListModel, String paramString)
  {
    this.owner = paramSubscribeListModel;
    this.subscriberName = paramString;
  }

  @Override
  public final Object getData()
  {
    return this.owner.findBySourceId(this.subscriberName);
  }
}
