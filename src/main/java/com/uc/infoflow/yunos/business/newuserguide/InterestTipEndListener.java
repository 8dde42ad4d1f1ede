/*
 * Calls finishTip on the tip step when the animation ends; Android also calls onAnimationEnd after
 * a cancel, so a cancel finishes the tip as well.
 */
package com.uc.infoflow.yunos.business.newuserguide;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class InterestTipEndListener extends AnimatorListenerAdapter {
	final NewUserGuideViewInterestTipStep tipStep;

	InterestTipEndListener(NewUserGuideViewInterestTipStep newUserGuideViewInterestTipStep) {
		this.tipStep = newUserGuideViewInterestTipStep;
	}

	public final void onAnimationEnd(Animator animator) {
		super.onAnimationEnd(animator);
		this.tipStep.finishTip();
	}
}
