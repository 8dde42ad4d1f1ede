/*
 * Fades the owning VideoCardView's title view: each animation frame sets its alpha to startAlpha
 * plus the animated fraction times alphaDelta.
 */
package com.uc.infoflow.yunos.channel.widget.video;

import android.animation.ValueAnimator;

final class AlphaAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    final float startAlpha;
    final float alphaDelta;
    
    AlphaAnimationListener(VideoCardView videocardview, float f, float f1) {
        this.owner = videocardview;
        startAlpha = f;
        alphaDelta = f1;
    }
    
    @Override
    public final void onAnimationUpdate(ValueAnimator valueanimator) {
        // With startAlpha 1 and alphaDelta -1, fraction 0.25 gives alpha 0.75.
        owner.titleView.setAlpha(valueanimator.getAnimatedFraction() * alphaDelta + startAlpha);
    }

    final VideoCardView owner;
}
