package com.uc.infoflow.yunos.business.newuserguide;

import android.animation.Animator;
import android.view.View;

/**
 * Once the hide animation ends, the skip label is set to GONE before onSkipLabelHidden runs,
 * so that callback finds it already gone.
 */
final class ViewHideAnimatorListener implements Animator.AnimatorListener {
	final InterestSelectView guide;

	ViewHideAnimatorListener(InterestSelectView interestSelectView) {
		this.guide = interestSelectView;
	}

	public final void onAnimationCancel(Animator animation) {
	}

	public final void onAnimationEnd(Animator animation) {
		this.guide.mSkipEntry.setVisibility(View.GONE);
		this.guide.showSubmitButton();
	}

	public final void onAnimationRepeat(Animator animation) {
	}

	public final void onAnimationStart(Animator animation) {
	}
}
