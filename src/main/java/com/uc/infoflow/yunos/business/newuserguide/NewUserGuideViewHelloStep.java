/*
 * Stacks the greeting and an embedded choose step in one frame. Attaching starts a one-second
 * greeting fade-in with HelloStepEndListener on it. onHelloFinished fades the greeting out over
 * 500 ms and posts dispatchRunnable to run 2.5 s later. release removes that pending runnable, so
 * a step left early does not fire it.
 */
package com.uc.infoflow.yunos.business.newuserguide;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.Gravity;

import com.uc.base.util.temp.ResourceUtil;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.base.event.ActionListener;

/**
 * The first guide step: the greeting fades in; once it has been read it fades out, the choose
 * line comes up in its place and, a moment later, the guide goes on (action 319).
 */
public final class NewUserGuideViewHelloStep extends NewUserGuideBaseView {
    static final long GREETING_MILLIS = 1000L;
    /**
     * Counted from the call to onHelloFinished, so it covers the 500 ms fade-out plus 2000 ms
     * more.
     */
    static final long CHOOSE_MILLIS = 2500L;
    final ActionListener commandListener;
    /** Told when the greeting has shown: the step itself. */
    final NewUserGuideViewHelloStep stepListener = this;
    /**
     * The embedded choose step sees this step as its parent and skips its own fade-in. It stays at
     * the alpha set here until something else changes it.
     */
    final NewUserGuideViewChooseStep chooseStep;
    private final YellowHalfBgTextLinearLayout greeting;
    /**
     * One instance is kept so release can remove exactly the runnable that was posted.
     */
    private final Runnable dispatchRunnable = new HelloStepDispatchRunnable(this);

    public NewUserGuideViewHelloStep(Context context, ActionListener dispatcher) {
        super(context, dispatcher);
        commandListener = dispatcher;
        greeting = new YellowHalfBgTextLinearLayout(context, 26, ResourceUtil.getString(R.string.newuser_guide_hello));
        addView(greeting, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        chooseStep = new NewUserGuideViewChooseStep(context, dispatcher);
        // Hides the choose text under the greeting, since the embedded step will not fade itself
        // in.
        chooseStep.contentView.setAlpha(0.0f);
        // Added after the greeting, so it is drawn on top. Because it fills the frame and listens
        // for clicks, a tap anywhere on the step sends 319.
        addView(chooseStep, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    protected final void onAttachedToWindow() {
        super.onAttachedToWindow();
        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(greeting, "alpha", 0.0f, 1.0f);
        fadeIn.setDuration(GREETING_MILLIS);
        fadeIn.addListener(new HelloStepEndListener(this));
        fadeIn.start();
    }

    final void onHelloFinished() {
        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(greeting, "alpha", 1.0f, 0.0f);
        fadeOut.setDuration(500L);
        fadeOut.addListener(new HelloStepFadeListener(this));
        fadeOut.start();
        postDelayed(dispatchRunnable, CHOOSE_MILLIS);
    }

    @Override
    public final void release() {
        super.release();
        // Without this, a step released within 2.5 s of the fade-out would still dispatch.
        removeCallbacks(dispatchRunnable);
    }
}
