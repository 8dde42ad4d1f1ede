/*
 * Listener holding the AdInfo that created it through AdInfo.createListener; each callback also
 * receives its own ad argument.
 */
package com.uc.infoflow.yunos.business.ad.content;

import com.uc.infoflow.yunos.business.limit.AdListener;

import java.util.Map;

final class AdInfoCallback implements AdListener {

    final AdInfo ad;

    AdInfoCallback(AdInfo ad) {
        this.ad = ad;
    }

    @Override
    public final void onAdReady(AdInfo ad, Map extras) {
    }

    @Override
    public final void onAdFailed(AdInfo ad, Map extras) {
    }

}
