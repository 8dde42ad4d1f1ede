/*
 * When the hollowing phase ends, innerRadius goes back to 0 so later frames draw a solid dot; it
 * does not redraw, so the change shows at the next draw.
 */
package com.uc.infoflow.yunos.business.newuserguide;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class InnerRadiusResetListener extends AnimatorListenerAdapter {
	final CircleTabView view;

	InnerRadiusResetListener(CircleTabView circleTabView) {
		this.view = circleTabView;
	}

	public final void onAnimationEnd(Animator animator) {
		super.onAnimationEnd(animator);
		this.view.innerRadius = 0.0f;
	}
}
