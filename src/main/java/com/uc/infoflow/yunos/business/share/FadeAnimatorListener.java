/*
 * Finishes the background fade started by FadeInRunnable. On cancel or end it sets the container
 * to the full target colour, so a cut-short fade never leaves a partial alpha. On end it may also
 * show the guide overlay once, and it clears the preference that allows that.
 */
package com.uc.infoflow.yunos.business.share;

import android.animation.Animator;
import android.view.View;
import android.widget.FrameLayout;

import com.uc.config.Preferences;

final class FadeAnimatorListener implements Animator.AnimatorListener {
    final int backgroundColor;
    final FadeInRunnable owner;

    FadeAnimatorListener(FadeInRunnable fadeinrunnable, int i) {
        owner = fadeinrunnable;
        backgroundColor = i;
    }

    /**
     * A cancelled animator still fires onAnimationEnd afterwards, so the colour is applied here
     * and again there.
     */
    public final void onAnimationCancel(Animator animator) {
        if (owner.owner.container.getParent() != null) {
            owner.owner.container.setBackgroundColor(backgroundColor);
        }
    }

    public final void onAnimationEnd(Animator animator) {
        if (owner.owner.container.getParent() != null) {
            owner.owner.container.setBackgroundColor(backgroundColor);
            // The guide overlay needs the doodle button enabled and VISIBLE and the one-shot
            // preference still true.
            if (owner.owner.content.doodleButton.isEnabled() && owner.owner.content.doodleButton.getVisibility() == View.VISIBLE && Preferences.getBoolean("36DC7331A1BEB1B89043BA4D34671AE3", true)) {
                SharePlatformWindow sharePlatformWindow = owner.owner;
                // The overlay is added only while it has no parent, because adding a view that
                // already has a parent throws.
                if (sharePlatformWindow.container != null && sharePlatformWindow.getOthersView().getParent() == null) {
                    sharePlatformWindow.container.addView(sharePlatformWindow.getOthersView(), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                }
            }
        }
        // The flag is cleared on every end, even when the container is detached or the overlay was
        // not added, so later fades skip the overlay.
        Preferences.setBoolean("36DC7331A1BEB1B89043BA4D34671AE3", false);
    }

    public final void onAnimationRepeat(Animator animator) {
    }

    public final void onAnimationStart(Animator animator) {
    }

}
