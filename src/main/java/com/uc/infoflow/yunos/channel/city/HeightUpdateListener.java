/*
 * Applies each animated int value as the height in the held LayoutParams and sets them back on the
 * view, so the new height takes effect on every frame.
 */
package com.uc.infoflow.yunos.channel.city;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

final class HeightUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final View view;
    final ViewGroup.LayoutParams layoutParams;

    HeightUpdateListener(ViewGroup.LayoutParams layoutParams, View view) {
        this.layoutParams = layoutParams;
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The value must be an Integer, which ValueAnimator.ofInt supplies.
        this.layoutParams.height = ((Integer) valueAnimator.getAnimatedValue()).intValue();
        // Setting the params again is what requests a new layout, since changing the field alone
        // does not.
        this.view.setLayoutParams(this.layoutParams);
    }
}
