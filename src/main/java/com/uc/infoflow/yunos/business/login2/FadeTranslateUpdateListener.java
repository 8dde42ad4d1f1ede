/*
 * Slides and fades one view each frame from the animated value f and a pixel distance d: showing
 * sets alpha f and offset (1 - f)·d, hiding sets alpha 1 - f and offset f·d.
 */
package com.uc.infoflow.yunos.business.login2;

import android.animation.ValueAnimator;
import android.view.View;

final class FadeTranslateUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final int distance;
    final AbstractUserViewAnimator owner;
    final View view;

    FadeTranslateUpdateListener(AbstractUserViewAnimator owner, View view, int distance) {
        this.owner = owner;
        this.view = view;
        this.distance = distance;
    }

    public final void onAnimationUpdate(ValueAnimator animation) {
        float fraction = ((Float) animation.getAnimatedValue()).floatValue();
        if (!this.owner.reverse) {
            this.view.setAlpha(fraction);
            // With d 600 and f 0.25, showing gives alpha 0.25 at 450 px and hiding gives alpha
            // 0.75 at 150 px; offsets are truncated to whole pixels.
            this.view.setTranslationY((int) ((1.0f - fraction) * this.distance));
            return;
        }
        this.view.setAlpha(1.0f - fraction);
        this.view.setTranslationY((int) (this.distance * fraction));
    }
}
