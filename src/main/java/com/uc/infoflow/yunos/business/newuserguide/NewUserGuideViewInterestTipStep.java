/*
 * One AnimatorSet plays the tip's fade-in and fade-out in sequence, about 3.1 s in all, with
 * InterestTipStatListener on the fade-out. finishTip hides the tip outright. release stops the
 * set.
 */
package com.uc.infoflow.yunos.business.newuserguide;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.Gravity;

import com.uc.base.util.temp.ResourceUtil;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.base.event.ActionListener;

/**
 * The guide step that asks for the user's interests: the tip fades in, stays a while and fades
 * out, and then the interest choice (step 4) follows.
 */
public final class NewUserGuideViewInterestTipStep extends NewUserGuideBaseView {
    private final YellowHalfBgTextLinearLayout tip;
    /**
     * Stays null until the step is attached, so release checks for it before stopping anything.
     */
    private AnimatorSet animator;

    public NewUserGuideViewInterestTipStep(Context context, ActionListener dispatcher) {
        super(context, dispatcher);
        tip = new YellowHalfBgTextLinearLayout(context, 24, ResourceUtil.getString(R.string.newuser_guide_interest_tip));
        addView(tip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    @Override
    protected final void onAttachedToWindow() {
        super.onAttachedToWindow();
        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(tip, "alpha", 0.0f, 1.0f);
        fadeIn.setDuration(800L);
        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(tip, "alpha", 1.0f, 0.0f);
        fadeOut.setDuration(800L);
        // In a sequential set the delay counts from the end of the fade-in. The tip fades in from
        // 0 to 800 ms, is fully shown until 2300 ms and is gone at 3100 ms.
        fadeOut.setStartDelay(1500L);
        fadeOut.addListener(new InterestTipStatListener(this));
        animator = new AnimatorSet();
        animator.playSequentially(fadeIn, fadeOut);
        animator.start();
    }

    /** The tip is done: it no longer shows. */
    final void finishTip() {
        tip.setVisibility(GONE);
    }

    @Override
    public final void release() {
        super.release();
        if (animator != null) {
            animator.removeAllListeners();
            // Stops the sequence at whatever point it has reached.
            animator.cancel();
        }
    }
}
