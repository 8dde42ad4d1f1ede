/*
 * Runnable that SplashController posts after teardown. It tells the SplashCallback whether an ad
 * was present, reading hasAd when it runs rather than when it was posted.
 */
package com.uc.infoflow.yunos.splashscreen;

import com.uc.infoflow.yunos.base.SplashCallback;

final class SplashDoneTask implements Runnable {
    final SplashController splash;
    final SplashCallback callback;

    SplashDoneTask(SplashController splash, SplashCallback callback) {
        this.splash = splash;
        this.callback = callback;
    }

    @Override
    public final void run() {
        if (callback != null) {
            callback.onSplashDone(splash.hasAd);
        }
    }
}
