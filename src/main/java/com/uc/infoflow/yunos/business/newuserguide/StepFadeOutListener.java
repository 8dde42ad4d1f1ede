/*
 * Listener for the content guide's fade-out during the window's cross-fade to step 3. At start it
 * paints the content guide and the window with theme colors, so the backdrop is fixed while both
 * steps are partly transparent. At the end it sets the content guide to GONE, so it stops taking
 * part in layout and touch.
 */
package com.uc.infoflow.yunos.business.newuserguide;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.uc.framework.resources.ThemeManager;

final class StepFadeOutListener extends AnimatorListenerAdapter {
    final NewUserGuideWindow owner;

    StepFadeOutListener(NewUserGuideWindow newUserGuideWindow) {
        this.owner = newUserGuideWindow;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        owner.contentGuideView.setVisibility(View.GONE);
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        super.onAnimationStart(animator);
        owner.contentGuideView.setBackgroundColor(ThemeManager.getInstance().theme.getColor("default_black"));
        owner.setBackgroundColor(ThemeManager.getInstance().theme.getColor("default_dark"));
    }
}
