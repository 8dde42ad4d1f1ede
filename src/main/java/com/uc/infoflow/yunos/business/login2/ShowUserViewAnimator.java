/*
 * Runs the shared transition in its hiding direction: all six animators start together, and only a
 * run that is not cancelled hides the source window, shows the target and calls finish().
 */
package com.uc.infoflow.yunos.business.login2;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.view.View;

public final class ShowUserViewAnimator extends AbstractUserViewAnimator {
    public ShowUserViewAnimator() {
    }

    @Override // com.uc.infoflow.yunos.business.login2.AbstractUserViewAnimator, com.uc.framework.WindowTransition
    public final void start() {
        super.start();
        // Set after super.start() but before the animators are built, since createItemAnimator
        // reads it at creation.
        this.reverse = true;
        this.animatorSet = new AnimatorSet();
        this.animatorSet.play(createBackgroundAnimator()).with(createPanelAnimator(true)).with(createFadeAnimator(this.panelView, true)).with(createFadeAnimator(this.maskView, true)).with(createScaleAnimator()).with(createItemsAnimator());
        this.animatorSet.addListener(this);
        this.animatorSet.start();
    }

    @Override // com.uc.infoflow.yunos.business.login2.AbstractUserViewAnimator, android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        this.toWindow.setVisibility(View.VISIBLE);
        // Clearing the flag here lets a restarted run finish normally after an earlier cancel.
        this.cancelled = false;
    }

    @Override // com.uc.infoflow.yunos.business.login2.AbstractUserViewAnimator, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // Android calls onAnimationEnd after onAnimationCancel, so a cancelled run still gets the
        // view resets from super but skips finish().
        if (!this.cancelled) {
            this.fromWindow.setVisibility(View.INVISIBLE);
            this.toWindow.setVisibility(View.VISIBLE);
            finish();
        }
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationCancel(Animator animation) {
        this.cancelled = true;
    }
}
