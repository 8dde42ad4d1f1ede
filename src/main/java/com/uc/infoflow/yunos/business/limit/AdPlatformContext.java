/*
 * Environment the host supplies to the ad code: error lookup for a load, named SharedPreferences,
 * and data and resource directories. AdCacheFiles builds its paths from getDataDir.
 */
package com.uc.infoflow.yunos.business.limit;

import android.content.SharedPreferences;

import com.uc.infoflow.yunos.business.error.AdErrorCode;
import com.uc.infoflow.yunos.business.util.AdLoadOptions;

public abstract interface AdPlatformContext
{
  public abstract AdErrorCode resolveError(String adId, AdLoadOptions options);

  public abstract SharedPreferences getPreferences(String name);

  public abstract String getDataDir();

  public abstract String getResDir();
}
