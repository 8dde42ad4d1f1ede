package com.uc.infoflow.yunos.business.ad.list.process;

import com.uc.infoflow.yunos.business.error.AdErrorCode;
import com.uc.infoflow.yunos.business.model.afp.AfpCreative;

/**
 * Placeholder for no stored reply at all. It always reports EMPTY_AD_CONTENT, so loadAd delivers
 * it as an error unless the network is asked.
 */
final class EmptyAdItem extends AfpCreative {
    final AdLoader owner;

    EmptyAdItem(AdLoader adLoader) {
        this.owner = adLoader;
    }

    @Override
    public final AdErrorCode getErrorCode() {
        return AdErrorCode.EMPTY_AD_CONTENT;
    }
}
