/*
 * Runs a timed slide of the strip by posting itself on the view each frame. start builds a
 * TranslateAnimation from 0 to the distance along y, used only as a timed, interpolated value.
 * Each run hands the change since the previous frame to scrollChildrenBy. The slide ends when the
 * time is up or no move is possible, and stop(true) then sets the strip idle; stop(false) only
 * cancels.
 */
package com.uc.infoflow.yunos.channel.widget.download;

import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;
import android.view.animation.TranslateAnimation;

final class SlideAnimator implements Runnable {
    final BaseSlideView slideView;
    int lastPosition;
    boolean applyEdgeLimit;
    Transformation mTransformation;
    TranslateAnimation animation;
    Interpolator mInterpolator;
    float[] matrixValues = new float[9];
    View target;

    SlideAnimator(BaseSlideView view) {
        slideView = view;
        mTransformation = new Transformation();
        mInterpolator = new LinearInterpolator();
        lastPosition = 0;
        applyEdgeLimit = false;
    }

    final void start(View child, int distance, long duration, Interpolator interp, boolean z) {
        // A negative duration becomes 0.
        long max = Math.max(0, duration);
        this.lastPosition = 0;
        this.applyEdgeLimit = z;
        this.target = child;
        this.animation = new TranslateAnimation(0.0f, 0.0f, 0.0f, (float) distance);
        this.animation.setInterpolator(interp);
        this.animation.initialize(0, 0, 0, 0);
        // A start time of -1 starts the animation's clock at its first getTransformation call.
        this.animation.setStartTime(-1);
        this.animation.setDuration(max);
        this.animation.start();
        this.slideView.postInvalidate();
        this.slideView.post(this);
    }

    public final void stop(boolean animationFinished) {
        this.animation = null;
        this.target = null;
        if (animationFinished) {
            this.slideView.setTouchMode(-1);
            this.slideView.reportScrollStateChange(0);
        }
    }

    @Override
    public final void run() {
        if (this.animation != null) {
            if (this.animation.getTransformation(System.currentTimeMillis(), this.mTransformation)) {
                this.mTransformation.getMatrix().getValues(this.matrixValues);
                // the animation translates along y; index 5 of the matrix is that translation
                int position = (int) this.matrixValues[5];
                int delta = position - this.lastPosition;
                // A refused move ends the slide at once, even before its time is up.
                boolean moved = this.slideView.scrollChildrenBy(position, delta, this.applyEdgeLimit) != Integer.MIN_VALUE;
                this.lastPosition = position;
                BaseSlideView.onAnimationStep();
                this.slideView.postInvalidate();
                if (moved) {
                    this.slideView.post(this);
                    return;
                }
            }
            BaseSlideView.onAnimationFinished();
            stop(true);
        }
    }
}
