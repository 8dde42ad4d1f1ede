/*
 * Fades out the full-screen backdrop during the last animator. Alpha is 1 minus the animated
 * fraction, so it falls from 1 to 0 whatever range the animator itself was given.
 */
package com.uc.infoflow.yunos.channel.widget.wemedia;

import android.animation.ValueAnimator;

final class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final RecommendCardTransition owner;

    AlphaUpdateListener(RecommendCardTransition recommendCardTransition) {
		owner = recommendCardTransition;
	}

    @Override
	public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        owner.backgroundView.setAlpha(1.0f - valueAnimator.getAnimatedFraction());
    }
}
