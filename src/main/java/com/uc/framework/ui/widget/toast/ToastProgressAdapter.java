/*
 * Sets ToastView.progress to 0 when an animation starts and to 1 when it ends, without requesting
 * a redraw, so the next draw picks the value up.
 */
package com.uc.framework.ui.widget.toast;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class ToastProgressAdapter extends AnimatorListenerAdapter {
    final ToastView toast;

    ToastProgressAdapter(ToastView t) {
	toast = t;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
	toast.progress = 0.0f;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
	toast.progress = 1.0f;
    }
}
