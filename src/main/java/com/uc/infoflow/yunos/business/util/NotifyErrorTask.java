/*
 * Runnable built by AdThreadUtils.notifyError that captures the listener, the ad URL and the error
 * code at construction for use when it runs.
 */
package com.uc.infoflow.yunos.business.util;

import com.uc.infoflow.yunos.business.ad.content.AdListener;
import com.uc.infoflow.yunos.business.error.AdErrorCode;

final class NotifyErrorTask implements Runnable {

    final String url;
    final AdListener listener;
    final AdErrorCode errorCode;

    NotifyErrorTask(AdListener listener, String url, AdErrorCode errorCode) {
        this.listener = listener;
        this.url = url;
        this.errorCode = errorCode;
    }

    @Override
    public final void run() {
    }
}
