/*
 * Drives the login background's alpha from a running animator, e.g. fraction 0.25 gives alpha 0.25
 * when showing and 0.75 when the owner's reverse flag is set.
 */
package com.uc.infoflow.yunos.business.login2;

import android.animation.ValueAnimator;

final class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final AbstractUserViewAnimator owner;

    AlphaUpdateListener(AbstractUserViewAnimator owner) {
        this.owner = owner;
    }

    public final void onAnimationUpdate(ValueAnimator animation) {
        float fraction = animation.getAnimatedFraction();
        if (this.owner.reverse) {
            fraction = 1.0f - fraction;
        }
        this.owner.backgroundView.setAlpha(fraction);
    }
}
