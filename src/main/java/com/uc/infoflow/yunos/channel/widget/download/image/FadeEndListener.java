/*
 * When the fade-in ends, removes the holder's placeholder background, but only if the image view
 * still shows a drawable and keepBackground is off.
 */
package com.uc.infoflow.yunos.channel.widget.download.image;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class FadeEndListener extends AnimatorListenerAdapter {

    final FadeImageHolder owner;

    FadeEndListener(FadeImageHolder fadeImageHolder) {
        owner = fadeImageHolder;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        if (owner.imageView != null && owner.imageView.getDrawable() != null && !owner.keepBackground) {
            owner.setBackgroundDrawable(null);
        }
    }
}
