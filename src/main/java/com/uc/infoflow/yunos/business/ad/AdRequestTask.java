/*
 * Runs one ad request: it resolves the options, walks a fixed chain of checks, and either reports
 * the first error through AdThreadUtils or hands the request to AdContentManager. The checks run
 * in order and stop at the first failure, so each AdLimitManager call is made only for requests
 * that passed every earlier check. A false answer from any of the three limit calls maps to its
 * own error code.
 */
package com.uc.infoflow.yunos.business.ad;

import com.uc.infoflow.yunos.business.ad.content.AdContentManager;
import com.uc.infoflow.yunos.business.ad.content.AdListener;
import com.uc.infoflow.yunos.business.error.AdErrorCode;
import com.uc.infoflow.yunos.business.limit.AdLimitManager;
import com.uc.infoflow.yunos.business.util.AdLoadOptions;
import com.uc.infoflow.yunos.business.util.AdThreadUtils;

final class AdRequestTask
  implements Runnable
{
  final AdProvider owner;
  final AdLoadOptions request;
  final String placeKey;
  final AdListener listener;

  AdRequestTask(AdProvider owner, AdLoadOptions request, String placeKey, AdListener listener)
  {
    this.owner = owner;
    this.request = request;
    this.placeKey = placeKey;
    this.listener = listener;
  }

  @Override
  public final void run()
  {
    AdLoadOptions options = this.request;
    // A null request is treated as default options, so resolveError and the limit checks always
    // receive a non-null value.
    if (options == null)
      options = new AdLoadOptions();
    AdProvider owner = this.owner;
    String key = this.placeKey;
    AdErrorCode error;
    if (AdRegistryHolder.registry.find(key) == null)
    {
      error = AdErrorCode.AD_NOT_REGISTERED_ERROR;
    }
    else if ((owner.provider == null) || ((error = owner.provider.resolveError(key, options)) == null))
    {
      if (!AdLimitManager.getInstance().checkAndRecord(key)){
        error = AdErrorCode.AD_DISABLE;
      }
      else if (!AdLimitManager.getInstance().canLoad(key, options)){
        error = AdErrorCode.AD_LIMIT_BY_INTERVAL;
      }
      else if (!AdLimitManager.getInstance().isLimited(key)){
        error = AdErrorCode.AD_LIMIT_BY_ONE_DAY_COUNTER;
      }
      else{
        error = null;
      }
    }
    if (error != null){
      AdThreadUtils.notifyError(this.listener, this.placeKey, error);
    }
    else{
      AdContentManager.getInstance().loadAd(this.placeKey, options, this.listener);
    }
  }
}
