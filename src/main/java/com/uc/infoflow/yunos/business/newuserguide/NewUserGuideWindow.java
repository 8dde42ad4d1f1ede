/*
 * Full-screen new-user guide window that shows one step view at a time, built lazily from five:
 * hello, choose, content guide, interest tip and interest select. The constructor disables
 * swipe-back, sets a 300 ms fade-out pop animation, picks the first step from a stored value, and
 * reports which part was shown. showStep releases the current step and hides it, adds the new step
 * to the content container, and records it as current. Moving to step 3 cross-fades instead of
 * hiding, and the two fade listeners finish the hand-off.
 */
package com.uc.infoflow.yunos.business.newuserguide;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;

import com.uc.base.util.temp.DensityUtil;
import com.uc.config.ConfigStore;
import com.uc.framework.BaseWindow;
import com.uc.framework.WindowEventListener;
import com.uc.framework.WindowLayerMode;
import com.uc.infoflow.yunos.base.event.ActionListener;

public final class NewUserGuideWindow extends BaseWindow {

    private WindowEventListener windowEventListener;
    private NewUserGuideViewHelloStep helloStep;
    private NewUserGuideViewChooseStep chooseStep;
    ContentGuideView contentGuideView;
    NewUserGuideViewInterestTipStep interestTipStep;
    private InterestSelectView interestSelectView;
    /**
     * Index of the step on screen. It starts at 0, so the first showStep releases and hides the
     * hello step, creating it if needed, even when step 4 comes first.
     */
    private int currentStep;
    private ActionListener actionListener;

    public NewUserGuideWindow(Context context, WindowEventListener windowEventListener, ActionListener actionListener) {
        super(context, windowEventListener, WindowLayerMode.DEFAULT);
        DensityUtil.init(this);
        setSwipeBackEnabled(false);
        this.windowEventListener = windowEventListener;
        this.actionListener = actionListener;
        setWindowMode(1);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation.setDuration(300L);
        setPopAnimation(alphaAnimation);
        ((ContentGuideView) getStepView(2)).centerView.removeAllViews();
        // A stored value of 2 or more goes straight to interest selection (step 4). Anything less,
        // including the default 0 when the value is unset, starts at the hello step.
        int savedValue = ConfigStore.getInt("5513D294196053E91ACB18B14EF3D2C6", 0);
        int step = 0;
        if (savedValue >= 2) {
            step = 4;
        }
        showStep(step);
        // Reports part "1" when the window starts at hello, and part "3" for any other start,
        // which here can only be step 4.
        switch (step) {
            case 0:
                UserGuideStatsHolder.INSTANCE.reportShow("1");
                return;
            default:
                UserGuideStatsHolder.INSTANCE.reportShow("3");
                return;
        }
    }

    /**
     * A view that already has a parent is treated as shown, and the call returns without change.
     * Views are never removed, so a step that was shown once stays attached, and later calls for
     * it do nothing.
     */
    public final void showStep(int step) {
        NewUserGuideBaseView stepView = getStepView(step);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        if (stepView.getParent() == null) {
            // The outgoing step is released before it is hidden or faded out.
            getStepView(this.currentStep).release();
            // On this path the outgoing view stays visible until StepFadeOutListener sets
            // contentGuideView to GONE. The cross-fade assumes the current step is the content
            // guide and that the interest tip exists, since getStepView(3) created it above.
            if (step == 3) {
                // Cross-fade from the content guide to the interest tip
                ObjectAnimator fadeIn = ObjectAnimator.ofFloat(this.interestTipStep, "alpha", 0.0f, 1.0f);
                fadeIn.addListener(new InterestTipFadeInListener(this));
                ObjectAnimator fadeOut = ObjectAnimator.ofFloat(this.contentGuideView, "alpha", 1.0f, 0.0f);
                fadeOut.addListener(new StepFadeOutListener(this));
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.setDuration(500L);
                animatorSet.playTogether(fadeOut, fadeIn);
                animatorSet.start();
            } else {
                getStepView(this.currentStep).setVisibility(View.GONE);
                // Makes a reused view visible again if an earlier change set it to GONE.
                if (stepView.getVisibility() == View.GONE) {
                    stepView.setVisibility(View.VISIBLE);
                }
            }
            contentContainer.addView(stepView, layoutParams);
            this.currentStep = step;
        }
    }

    /**
     * Creates each step view on first request and caches it for indexes 0 to 4. Any other index
     * returns null, and showStep would then fail at the getParent call.
     */
    private NewUserGuideBaseView getStepView(int step) {
        NewUserGuideBaseView newUserGuideBaseView = null;
        switch (step) {
            case 0:
                if (this.helloStep == null) {
                    this.helloStep = new NewUserGuideViewHelloStep(getContext(), this.actionListener);
                }
                newUserGuideBaseView = this.helloStep;
                break;
            case 1:
                if (this.chooseStep == null) {
                    this.chooseStep = new NewUserGuideViewChooseStep(getContext(), this.actionListener);
                }
                newUserGuideBaseView = this.chooseStep;
                break;
            case 2:
                if (this.contentGuideView == null) {
                    this.contentGuideView = new ContentGuideView(getContext(), this.actionListener);
                }
                // Every request for step 2 re-shows the center view's current page, even when the
                // view is already cached.
                this.contentGuideView.centerView.showPage(this.contentGuideView.centerView.currentIndex, 2);
                newUserGuideBaseView = this.contentGuideView;
                break;
            case 3:
                if (this.interestTipStep == null) {
                    this.interestTipStep = new NewUserGuideViewInterestTipStep(getContext(), this.actionListener);
                }
                newUserGuideBaseView = this.interestTipStep;
                break;
            case 4:
                if (this.interestSelectView == null) {
                    this.interestSelectView = new InterestSelectView(getContext(), this.actionListener);
                }
                newUserGuideBaseView = this.interestSelectView;
                break;
            default:
                break;
        }
        return newUserGuideBaseView;
    }

    @Override
    public final int getWindowStyle() {
        return 0;
    }

    @Override
    protected final ViewGroup createContentContainer() {
        // A plain FrameLayout lets the stacked step views overlap, each filling the container.
        return new FrameLayout(getContext());
    }
}
