/*
 * A pair of callbacks, each receiving an AdInfo and a parameter map: one for a ready ad and one
 * for a failed ad.
 */
package com.uc.infoflow.yunos.business.limit;

import com.uc.infoflow.yunos.business.ad.content.AdInfo;

import java.util.Map;

public abstract interface AdListener
{
  public abstract void onAdReady(AdInfo adInfo, Map params);

  public abstract void onAdFailed(AdInfo adInfo, Map params);
}
