/*
 * Holds the single shared WeMediaStats, created when the class loads.
 */
package com.uc.infoflow.yunos.business.wemedia.stat;

public final class WeMediaStatsHolder
{
  private static final WeMediaStats instance = new WeMediaStats((byte)0);

  public static WeMediaStats getInstance()
  {
    return instance;
  }
}
