/*
 * Runnable built by AdThreadUtils.notifySuccess that, when run, copies the captured URL onto the
 * ad and skips a null ad, so the write happens on whichever thread runs it.
 */
package com.uc.infoflow.yunos.business.util;

import com.uc.infoflow.yunos.business.ad.content.AdInfo;
import com.uc.infoflow.yunos.business.ad.content.AdListener;

final class SetAdUrlTask implements Runnable {

    final String url;
    final AdListener listener;
    final AdInfo ad;

    SetAdUrlTask(AdInfo ad, String url, AdListener listener) {
        this.ad = ad;
        this.url = url;
        this.listener = listener;
    }

    @Override
    public final void run() {
        if (this.ad != null) {
            this.ad.adUrl = this.url;
        }
    }
}
