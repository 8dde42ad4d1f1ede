/*
 * Attached by GuideContainerView to a page's fade-out; when the fade ends it hides the page,
 * stopping that page's queue and setting it GONE.
 */
package com.uc.infoflow.yunos.business.newuserguide;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class HidePageListener extends AnimatorListenerAdapter {
	final GuideContainerView container;
	final CircleTabView page;

	HidePageListener(GuideContainerView guideContainerView, CircleTabView circleTabView) {
		this.container = guideContainerView;
		this.page = circleTabView;
	}

	public final void onAnimationEnd(Animator animator) {
		super.onAnimationEnd(animator);
		this.page.setShown(false, null);
	}
}
