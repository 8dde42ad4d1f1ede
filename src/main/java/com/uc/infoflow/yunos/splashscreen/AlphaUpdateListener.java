/*
 * Turns an animated float into mPaint's alpha on the splash view and redraws it on each frame.
 */
package com.uc.infoflow.yunos.splashscreen;

import android.animation.ValueAnimator;

final class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final AdverSplashView splashView;

    AlphaUpdateListener(AdverSplashView splashView) {
        this.splashView = splashView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        float value = ((Float) animation.getAnimatedValue());

        // Negative values clamp to 0, e.g. -0.1 gives alpha 0. A value of 0.5 gives (int)127.5 =
        // 127.
        value = Math.max(value, 0);

        int alpha = (int) (255 * value);

        splashView.mPaint.setAlpha(alpha);
        // Redraws so the next draw picks up the new alpha.
        splashView.invalidate();
    }
}
