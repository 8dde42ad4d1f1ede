/*
 * Records which slide index the last-item animation is driving. activePos holds targetPos while
 * the animator runs and goes back to -1 on end or cancel, so animatePositionChange ignores a
 * lastPos that is already animating.
 */
package com.uc.infoflow.yunos.channel.widget.video;

import android.animation.Animator;

final class ImmerseItemListener implements Animator.AnimatorListener {
	final VideoImmerseHandler owner;
	final int targetPos;

	ImmerseItemListener(VideoImmerseHandler videoImmerseHandler, int pos) {
		owner = videoImmerseHandler;
		targetPos = pos;
	}

	@Override
	public final void onAnimationStart(Animator animator) {
		owner.activePos = targetPos;
	}

	@Override
	public final void onAnimationEnd(Animator animator) {
		owner.activePos = -1;
	}

	@Override
	public final void onAnimationCancel(Animator animator) {
		owner.activePos = -1;
	}

	@Override
	public final void onAnimationRepeat(Animator animator) {
	}
}
