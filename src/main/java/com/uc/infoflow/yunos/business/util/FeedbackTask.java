/*
 * Public Runnable that captures an ad listener and a URL at construction for later execution.
 */
package com.uc.infoflow.yunos.business.util;

import com.uc.infoflow.yunos.business.ad.content.AdListener;

public final class FeedbackTask implements Runnable {

    final String url;
    final AdListener listener;

    public FeedbackTask(AdListener listener, String url) {
        this.listener = listener;
        this.url = url;
    }

    @Override
    public final void run() {
    }
}
