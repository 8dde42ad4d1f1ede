/*
 * Placeholder creative that AdLoader uses when a stored response yields no ad list; its fixed
 * AD_LIST_ZERO code makes loadAd report an error instead of success.
 */
package com.uc.infoflow.yunos.business.ad.list.process;

import com.uc.infoflow.yunos.business.model.afp.AfpCreative;
import com.uc.infoflow.yunos.business.error.AdErrorCode;

final class ZeroAdCreative extends AfpCreative {
    final AdLoader owner;

    ZeroAdCreative(AdLoader adLoader) {
        this.owner = adLoader;
    }

    @Override
    public final AdErrorCode getErrorCode() {
        return AdErrorCode.AD_LIST_ZERO;
    }
}
