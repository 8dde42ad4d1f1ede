/*
 * Splash display callbacks: the start stamp, the normal end and an ad click.
 */
package com.uc.infoflow.yunos.splashscreen;

public interface SplashListener {
    void markStart();
    void onFinish();
    void onAdClicked();
}
