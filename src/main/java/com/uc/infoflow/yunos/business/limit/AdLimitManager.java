/*
 * Sends limit checks to one limiter per ad platform. Each public check looks up the ad's AdSource
 * in the registry, gets or lazily creates the limiter for that source's type, and delegates to it,
 * returning false when it gets no limiter. Only platform type 1 is handled, backed by a
 * CreativeCachePolicy. The shared instance comes from getInstance through SingletonHolder.
 */
package com.uc.infoflow.yunos.business.limit;

import android.util.SparseArray;

import com.uc.infoflow.yunos.business.ad.AdRegistryHolder;
import com.uc.infoflow.yunos.business.ad.content.AdSource;
import com.uc.infoflow.yunos.business.util.AdLoadOptions;
import com.uc.infoflow.yunos.business.imagecache.assertion.Assert;
import com.uc.infoflow.yunos.business.click.CreativeCachePolicy;

public final class AdLimitManager extends AdDailyLimiter
{
  private SparseArray<AdDailyLimiter> limiterByPlatform = new SparseArray<>();

  /**
   * Package-visible so that SingletonHolder can create the instance while the no-argument
   * constructor stays private.
   */
  AdLimitManager(byte unused)
  {
    this();
  }

  public static AdLimitManager getInstance()
  {
    return SingletonHolder.INSTANCE;
  }

  private AdLimitManager()
  {
  }

  @Override
  public final synchronized boolean checkAndRecord(String adId)
  {
    AdDailyLimiter limiter = getLimiterFor(adId);
    return limiter != null ? limiter.checkAndRecord(adId) : false;
  }

  @Override
  public final synchronized boolean canLoad(String adId, AdLoadOptions options)
  {
    AdDailyLimiter limiter = getLimiterFor(adId);
    return limiter != null ? limiter.canLoad(adId, options) : false;
  }

  @Override
  public final synchronized boolean isLimited(String adId)
  {
    AdDailyLimiter limiter = getLimiterFor(adId);
    return limiter != null ? limiter.isLimited(adId) : false;
  }

  @Override
  public final void onDayChanged()
  {
  }

  /**
   * Returning null makes the inherited day refresh skip reading and writing any stored day.
   */
  @Override
  public final String getCounterKey()
  {
    return null;
  }

  // Looks up the ad's platform and returns its limiter, creating it on first use
  private synchronized AdDailyLimiter getLimiterFor(String adId)
  {
    AdSource adSource = AdRegistryHolder.registry.getAdSource(adId);
    AdDailyLimiter limiter = null;
    if (adSource != null)
    {
      // Limiters are cached by platform type, so repeated calls for type 1 share one
      // CreativeCachePolicy.
      limiter = (AdDailyLimiter)this.limiterByPlatform.get(adSource.type);
      switch (adSource.type)
      {
      case 1:
        if (limiter == null)
        {
          limiter = new CreativeCachePolicy();
          this.limiterByPlatform.put(adSource.type, limiter);
        }
        break;
      default:
        Assert.ensure(false, "Unknown Ad platform");
        break;
      }
    }
    Assert.mustNotNull(limiter);
    return limiter;
  }
}
