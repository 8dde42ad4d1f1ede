/*
 * Drives the toast's slide-out: on each animation frame it sets ToastView.progress to one minus
 * the animated fraction and requests a redraw.
 */
package com.uc.framework.ui.widget.toast;

import android.animation.ValueAnimator;

final class ToastInverseProgressListener implements ValueAnimator.AnimatorUpdateListener {
    final ToastView toast;

    ToastInverseProgressListener(ToastView t) {
	this.toast = t;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
	float x = animation.getAnimatedFraction();
	toast.progress = 1.0f - x;
	toast.invalidate();
    }
}
