/*
 * Callback for ad loading steps, given as integer event codes, and for errors.
 */
package com.uc.infoflow.yunos.business.callback;

import com.uc.infoflow.yunos.business.error.AdErrorCode;

public interface AdEventListener {

    public void onLoadStep(AdData ad, int event);

    public void onError(AdErrorCode error);
}
