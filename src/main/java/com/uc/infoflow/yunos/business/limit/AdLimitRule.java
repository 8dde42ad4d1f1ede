/*
 * Holds one ad slot's limit settings along with its daily count and last time. Both values are
 * loaded from AdGlobals under the given keys and written back on reset.
 */
package com.uc.infoflow.yunos.business.limit;

import com.uc.base.util.text.StringUtils;
import com.uc.infoflow.yunos.business.util.AdGlobals;

public class AdLimitRule
{
  private static final String TAG = AdLimitRule.class.getName();
  boolean enabled = true;
  public int maxCount = 2147483647;
  public int intervalSeconds = 0;
  public String slotId;
  public String styleId;
  public String platformId;
  String countKey;
  public int dayCount;
  String timeKey;
  public long lastTime;

  public AdLimitRule(String slotId, String styleId, String platformId, String countKey, String timeKey)
  {
    this.slotId = slotId;
    this.enabled = true;
    this.styleId = styleId;
    this.maxCount = 2147483647;
    this.platformId = platformId;
    // The constructor replaces the field defaults, setting the interval to 7200 seconds (two
    // hours).
    this.intervalSeconds = 7200;
    this.countKey = countKey;
    // An empty key means the value is neither loaded nor stored, which leaves 0 for the count and
    // Long.MIN_VALUE for the time.
    this.dayCount = !StringUtils.isEmpty(this.countKey) ? AdGlobals.instance.getIntValue(this.countKey, 0) : 0;
    this.timeKey = timeKey;
    this.lastTime = !StringUtils.isEmpty(this.timeKey) ? AdGlobals.instance.getLongValue(this.timeKey, Long.MIN_VALUE) : Long.MIN_VALUE;
  }

  public final synchronized void reset()
  {
    this.dayCount = 0;
    // Uses the same defaults as a constructor call that finds no stored value, then saves them
    // under whichever keys are set.
    this.lastTime = -9223372036854775808L;
    if (!StringUtils.isEmpty(this.countKey))
      AdGlobals.instance.setIntValue(this.countKey, this.dayCount);
    if (!StringUtils.isEmpty(this.timeKey))
      AdGlobals.instance.setLongValue(this.timeKey, this.lastTime);
  }
}
