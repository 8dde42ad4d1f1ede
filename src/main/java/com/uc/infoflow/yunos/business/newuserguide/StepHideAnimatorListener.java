/*
 * When the animation ends, sets mSubmitBtn to GONE and then calls showSkipLabel; cancel, repeat
 * and start do nothing. ViewHideAnimatorListener makes the reverse swap.
 */
package com.uc.infoflow.yunos.business.newuserguide;

import android.animation.Animator;
import android.view.View;

final class StepHideAnimatorListener implements Animator.AnimatorListener {
	final InterestSelectView guide;

	StepHideAnimatorListener(InterestSelectView interestSelectView) {
		this.guide = interestSelectView;
	}

	public final void onAnimationCancel(Animator animation) {
	}

	public final void onAnimationEnd(Animator animation) {
		this.guide.mSubmitBtn.setVisibility(View.GONE);
		this.guide.showSkipLabel();
	}

	public final void onAnimationRepeat(Animator animation) {
	}

	public final void onAnimationStart(Animator animation) {
	}
}
