/*
 * Base ad model that holds the ad's URL and an error code, and can create a listener bound to
 * itself.
 */
package com.uc.infoflow.yunos.business.ad.content;

import com.uc.infoflow.yunos.business.error.AdErrorCode;
import com.uc.infoflow.yunos.business.limit.AdListener;

public abstract class AdInfo {

    private AdErrorCode errorCode;
    public String adUrl;

    public AdErrorCode getErrorCode() {
        return this.errorCode;
    }

    public AdListener createListener() {
        return new AdInfoCallback(this);
    }

}
