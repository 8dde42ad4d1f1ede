/*
 * Builds, without starting, an animator that shrinks a view from its current height to zero by
 * rewriting its layout params on each frame.
 */
package com.uc.infoflow.yunos.channel.city;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

public final class HeightAnimationHelper {
    public static Animator createHeightAnimator(View targetView, long duration) {
        ViewGroup.LayoutParams lp = targetView.getLayoutParams();
        // The start value is getHeight at creation time, so an unlaid-out view with height 0
        // animates from 0 to 0.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(new int[]{targetView.getHeight(), 0});
        valueAnimator.setDuration(duration);
        valueAnimator.addUpdateListener(new HeightUpdateListener(lp, targetView));
        return valueAnimator;
    }
}
