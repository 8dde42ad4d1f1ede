/*
 * Settles the handler after a state animation finishes normally. animCancelled is shared on the
 * handler: start clears it and cancel sets it. ValueAnimator.cancel fires onAnimationCancel before
 * onAnimationEnd, so a cancelled animator never settles, and neither does one whose state was
 * replaced in the meantime.
 */
package com.uc.infoflow.yunos.channel.widget.video;

import android.animation.Animator;

final class ImmerseStateListener implements Animator.AnimatorListener {
	final VideoImmerseHandler owner;
	final int targetState;

	ImmerseStateListener(VideoImmerseHandler videoImmerseHandler, int state) {
		owner = videoImmerseHandler;
		targetState = state;
	}

	@Override
	public final void onAnimationStart(Animator animator) {
		owner.animCancelled = false;
	}

	@Override
	public final void onAnimationEnd(Animator animator) {
		if (!owner.animCancelled && owner.state == targetState) {
			owner.settleState(targetState);
		}
	}

	@Override
	public final void onAnimationCancel(Animator animator) {
		owner.animCancelled = true;
	}

	@Override
	public final void onAnimationRepeat(Animator animator) {
	}
}
