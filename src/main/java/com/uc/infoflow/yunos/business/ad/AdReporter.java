/*
 * Issues two kinds of background ad requests for the launch source: a network preload, and a
 * memory-heap refresh throttled to at most one per five minutes of uptime.
 */
package com.uc.infoflow.yunos.business.ad;

import android.os.SystemClock;

import com.uc.base.NetworkInfo;
import com.uc.infoflow.yunos.business.util.AdLoadOptions;
import com.uc.infoflow.yunos.business.util.StorageType;
import com.uc.infoflow.yunos.business.launch.LaunchConstants;

public final class AdReporter
{
  /**
   * Starts at Long.MIN_VALUE so the first check passes: MIN_VALUE plus 300000 is still far below
   * any uptime and does not overflow.
   */
  private static long lastReportTime = -9223372036854775808L;
  private static long reportIntervalMs = 300000L;

  public static void preloadAds()
  {
    AdLoadOptions options = new AdLoadOptions();
    options.forceRefresh = true;
    options.preload = true;
    options.useCache = false;
    options.primaryStorage = StorageType.NETWORK_SERVER;
    options.secondaryStorage = StorageType.NETWORK_SERVER;
    AdHolder.instance.requestAd(LaunchConstants.launchSourceValue, options, new AdNoopCallback());
  }

  public static void reportMemoryIfNeeded(NetworkInfo info)
  {
    // do not meet report condition.
    long uptimeMillis = SystemClock.uptimeMillis();
    // Needs a connected network and strictly more than 300000 ms since the last accepted call; for
    // example, after one at uptime 1000000 the next runs only past 1300000.
    if ((info == null) || (!info.isConnected) || (uptimeMillis <= reportIntervalMs + lastReportTime))
      return;

    AdLoadOptions adRequest = new AdLoadOptions();
    adRequest.forceRefresh = true;
    adRequest.preload = true;
    adRequest.useCache = false;
    adRequest.primaryStorage = StorageType.MEMORY_HEAP;
    adRequest.secondaryStorage = StorageType.MEMORY_HEAP;
    AdHolder.instance.requestAd(LaunchConstants.launchSourceValue, adRequest, null);
    lastReportTime = uptimeMillis;
  }
}
