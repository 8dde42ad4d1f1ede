/*
 * Base class for once-a-day ad limiters. Subclasses supply a storage key and a day-change hook,
 * and checkAndRecord refreshes the stored day number before returning true.
 */
package com.uc.infoflow.yunos.business.limit;

import com.uc.base.util.text.StringUtils;
import com.uc.infoflow.yunos.business.util.AdGlobals;
import com.uc.infoflow.yunos.business.util.AdLoadOptions;

public abstract class AdDailyLimiter
{
  private static final String TAG = AdDailyLimiter.class.getName();

  public boolean checkAndRecord(String adId)
  {
    refreshDayCounter();
    return true;
  }

  public abstract boolean canLoad(String adId, AdLoadOptions options);

  public abstract String getCounterKey();

  public abstract boolean isLimited(String adId);

  public abstract void onDayChanged();

  // Calls onDayChanged() when the stored day number differs from today's, then stores today's
  private final synchronized void refreshDayCounter()
  {
    int defaultDay = Integer.MAX_VALUE;
    if (StringUtils.isNotEmpty(getCounterKey()))
    {
      // Counts whole days since the epoch in UTC, so 172800000 ms gives day 2. When no day is
      // stored, the default Integer.MAX_VALUE never matches, so onDayChanged also runs on first
      // use.
      int today = (int)(System.currentTimeMillis() / 86400000L);
      if (today != (StringUtils.isNotEmpty(getCounterKey()) ? AdGlobals.instance.getIntValue(getCounterKey(), Integer.MAX_VALUE) : defaultDay))
        onDayChanged();
      if (StringUtils.isNotEmpty(getCounterKey()))
        AdGlobals.instance.setIntValue(getCounterKey(), today);
    }
  }
}
