package com.uc.infoflow.yunos.business.ad;

import com.uc.infoflow.yunos.business.ad.content.AdContentManager;
import com.uc.infoflow.yunos.business.ad.content.AdListener;
import com.uc.infoflow.yunos.business.error.AdErrorCode;
import com.uc.infoflow.yunos.business.limit.AdLimitManager;
import com.uc.infoflow.yunos.business.util.AdLoadOptions;
import com.uc.infoflow.yunos.business.util.AdThreadUtils;

/**
 * Validates one ad request off the caller's thread, then either reports an error or loads.
 */
final class AdRequestTask
  implements Runnable
{
  final AdProvider owner;
  final AdLoadOptions request;
  final String placeKey;
  final AdListener listener;

  AdRequestTask(AdProvider paramAdProvider, AdLoadOptions paramAdRequest, String paramString, AdListener paramAdCallback)
  {
    this.owner = paramAdProvider;
    this.request = paramAdRequest;
    this.placeKey = paramString;
    this.listener = paramAdCallback;
  }

  @Override
  public final void run()
  {
    AdLoadOptions localAdRequest8 = this.request;
    // Null options are replaced by defaults, which are also what gets loaded.
    if (localAdRequest8 == null)
      localAdRequest8 = new AdLoadOptions();
    AdProvider owner8 = this.owner;
    String str8 = this.placeKey;
    AdErrorCode localAdErrorCode3;
    // Checks run in order and the first error found stops the rest.
    if (AdRegistryHolder.registry.find(str8) == null)
    {
      localAdErrorCode3 = AdErrorCode.AD_NOT_REGISTERED_ERROR;
    }
    else if ((owner8.provider == null) || ((localAdErrorCode3 = owner8.provider.resolveError(str8, localAdRequest8)) == null))
    {
      if (!AdLimitManager.getInstance().checkAndRecord(str8)){
        localAdErrorCode3 = AdErrorCode.AD_DISABLE;
      }
      else if (!AdLimitManager.getInstance().canLoad(str8, localAdRequest8)){
        localAdErrorCode3 = AdErrorCode.AD_LIMIT_BY_INTERVAL;
      }
      else if (!AdLimitManager.getInstance().isLimited(str8)){
        localAdErrorCode3 = AdErrorCode.AD_LIMIT_BY_ONE_DAY_COUNTER;
      }
      else{
        localAdErrorCode3 = null;
      }
    }
    // The listener may be null, as the memory report passes none.
    if (localAdErrorCode3 != null){
      AdThreadUtils.notifyError(this.listener, this.placeKey, localAdErrorCode3);
    }
    else{
      AdContentManager.getInstance().loadAd(this.placeKey, localAdRequest8, this.listener);
    }
  }
}
