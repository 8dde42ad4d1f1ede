/*
 * Chains two animators: when the watched animator ends, the stored next animator starts. In the
 * transition this runs the backdrop fade only after the icon and title snapshots have finished
 * moving and scaling.
 */
package com.uc.infoflow.yunos.channel.widget.wemedia;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

final class ChainAnimatorListener extends AnimatorListenerAdapter {
	final RecommendCardTransition owner;
    final ValueAnimator nextAnimator;

    ChainAnimatorListener(RecommendCardTransition recommendCardTransition, ValueAnimator animator) {
		owner = recommendCardTransition;
	    nextAnimator = animator;
	}

    @Override
	public final void onAnimationEnd(Animator animator) {
        nextAnimator.start();
    }
}
