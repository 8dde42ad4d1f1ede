/*
 * Animates an ExpandableLinearLayout's height on each frame, moving linearly from its collapsed
 * height to its expanded height by the animation's fraction, then requests a new layout.
 */
package com.uc.framework.ui.widget;

import android.animation.ValueAnimator;

/** Moves the layout's height from collapsed to expanded as the animation runs. */
final class ExpandAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    final ExpandableLinearLayout owner;

    ExpandAnimatorListener(ExpandableLinearLayout owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float fraction = animation.getAnimatedFraction();
        // Uses the animated fraction, which the animator's interpolator has already shaped; e.g.
        // 100 to 300 at 0.25 gives 150.
        owner.currentHeight = (int) (owner.collapsedHeight + (owner.expandedHeight - owner.collapsedHeight) * fraction);
        owner.requestLayout();
    }
}
