/*
 * When the animation ends, finishes the tip, dispatches action 321 carrying step index 4 through
 * the step's dispatcher, and then stores 4 in a setting flag.
 */
package com.uc.infoflow.yunos.business.newuserguide;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.uc.infoflow.yunos.base.event.EventBundle;
import com.uc.infoflow.yunos.base.event.EventKeys;
import com.uc.settings.SettingFlags;

final class InterestTipStatListener extends AnimatorListenerAdapter {
	final NewUserGuideViewInterestTipStep tipStep;

	InterestTipStatListener(NewUserGuideViewInterestTipStep newUserGuideViewInterestTipStep) {
		this.tipStep = newUserGuideViewInterestTipStep;
	}

	public final void onAnimationEnd(Animator animator) {
		super.onAnimationEnd(animator);
		this.tipStep.finishTip();
		EventBundle obtain = EventBundle.obtain();
		obtain.putInt(EventKeys.KEY_STEP_INDEX, 4);
		this.tipStep.dispatcher.dispatch(321, obtain, null);
		// The same value 4 goes into the event bundle and this flag.
		SettingFlags.setIntValue("5513D294196053E91ACB18B14EF3D2C6", 4);
	}
}
