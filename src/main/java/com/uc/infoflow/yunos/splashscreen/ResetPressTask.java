/*
 * Clears the splash view's pressed flag and redraws; AdverSplashView posts it on each release.
 */
package com.uc.infoflow.yunos.splashscreen;

import com.uc.base.util.assistant.ResultRunnable;

final class ResetPressTask extends ResultRunnable {

    final AdverSplashView splashView;

    ResetPressTask(AdverSplashView splashView) {
        this.splashView = splashView;
    }

    @Override
    public final void run() {
        splashView.pressed = false;
        splashView.invalidate();
    }
}
