/*
 * Applies each animated float as the alpha of the window's contentLayout.
 */
package com.uc.infoflow.yunos.splashscreen;

import android.animation.ValueAnimator;

final class LayoutAlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final AdverSplashWindow window;

    LayoutAlphaUpdateListener(AdverSplashWindow window) {
        this.window = window;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        Float value = (Float) animation.getAnimatedValue();
        // contentLayout must be set before the animation runs; the Float auto-unboxes into
        // setAlpha.
        window.contentLayout.setAlpha(value);
    }
}
