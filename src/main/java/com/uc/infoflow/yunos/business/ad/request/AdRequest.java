package com.uc.infoflow.yunos.business.ad.request;

import com.uc.infoflow.yunos.business.callback.AdData;
import com.uc.infoflow.yunos.business.callback.AdEventListener;
import com.uc.infoflow.yunos.business.error.AdErrorCode;

/**
 * One request to the ad server for a slot. Its result reaches the callback once: the parsed reply
 * through onLoadStep, or an error code through onError.
 */
public final class AdRequest {
    public AdRequestParams params;
    public AdEventListener callback;
    /** The slot key the request was made for; the reply carries it as its adUrl. */
    public String tag;
    private boolean finished;

    /**
     * Hands the result to the callback: an AdErrorCode when failed, else the reply (an AdData) with
     * the step number. Later results of the same request are dropped.
     */
    public final void postResult(int step, Object result, int statusCode, boolean failed) {
        synchronized (this) {
            if (finished) {
                return;
            }
            finished = true;
        }
        if (callback == null) {
            return;
        }
        if (failed) {
            callback.onError(result instanceof AdErrorCode ? (AdErrorCode) result : AdErrorCode.AD_UNKNOWN);
        } else {
            AdData data = (AdData) result;
            if (data != null) {
                data.adUrl = tag;
            }
            callback.onLoadStep(data, step);
        }
    }
}
