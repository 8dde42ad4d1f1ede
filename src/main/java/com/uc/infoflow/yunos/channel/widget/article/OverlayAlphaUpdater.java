/*
 * Copies the animated float from VideoOverlay's fade-in and fade-out animators onto fadeMask's
 * alpha. One instance is shared by both animators, and updates from any other animator are
 * ignored.
 */
package com.uc.infoflow.yunos.channel.widget.article;

import android.animation.ValueAnimator;

final class OverlayAlphaUpdater implements ValueAnimator.AnimatorUpdateListener {

    final VideoOverlay owner;

    OverlayAlphaUpdater(VideoOverlay overlay) {
        owner = overlay;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        if ((valueAnimator == owner.fadeInAnimator)
                || (valueAnimator == owner.fadeOutAnimator)) {
            float alpha = (Float) valueAnimator.getAnimatedValue();
            owner.fadeMask.setAlpha(alpha);
        }
    }
}
