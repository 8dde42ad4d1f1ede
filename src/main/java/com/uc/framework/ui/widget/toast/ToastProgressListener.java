/*
 * Drives the toast's slide-in: each animation frame copies the animated fraction, from 0 to 1,
 * into ToastView.progress and redraws the view.
 */
package com.uc.framework.ui.widget.toast;

import android.animation.ValueAnimator;

final class ToastProgressListener implements ValueAnimator.AnimatorUpdateListener {
    final ToastView toast;

    ToastProgressListener(ToastView t) {
	toast = t;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
	ToastView v = toast;
	float percentage = animation.getAnimatedFraction();
	v.progress = percentage;
	v.invalidate();
    }
}
