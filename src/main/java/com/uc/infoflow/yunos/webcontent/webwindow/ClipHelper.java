/*
 * Holds the state of a circular reveal. onMeasure records the host's size, playAnimation raises
 * fraction from 0 to 1 over 300 ms and invalidates the host each frame, and clipCanvas turns size
 * and fraction into a circle. onMeasure must have run first, or the circle has no size.
 */
package com.uc.infoflow.yunos.webcontent.webwindow;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Path;
import android.view.View;

/**
 * Reveals a view's children through a circle that grows from the centre (playAnimation). While it
 * runs, clipEnabled is set and the host draws its children through clipCanvas, or, when
 * clipByCanvas is cleared, through drawChildClipped.
 */
public final class ClipHelper {
    public boolean clipEnabled;
    public boolean clipByCanvas = true;
    private final View host;
    private final Path path = new Path();
    private int width;
    private int height;
    /**
     * At 1 the circle covers the whole view.
     */
    private float fraction = 1.0f;

    public ClipHelper(View host) {
        this.host = host;
    }

    public final void onMeasure(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public final void playAnimation() {
        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        animator.setDuration(300L);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                fraction = (Float) animation.getAnimatedValue();
                host.invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                clipEnabled = false;
                host.invalidate();
            }
        });
        // fraction is reset to 0 before start, so a draw before the first update shows nothing.
        this.clipEnabled = true;
        this.fraction = 0.0f;
        animator.start();
    }

    public final void clipCanvas(Canvas canvas) {
        // The radius is half the diagonal times fraction, so at the end it reaches the corners.
        // For 300 by 400, hypot gives 500, so the radius is 125 halfway and 250 at the end.
        float radius = (float) Math.hypot(this.width, this.height) / 2 * this.fraction;
        this.path.reset();
        this.path.addCircle(this.width / 2.0f, this.height / 2.0f, radius, Path.Direction.CW);
        canvas.clipPath(this.path);
    }

    public final void drawChildClipped(Canvas canvas, View child) {
        // Save and restore keep the clip and the translation to this child alone.
        int saved = canvas.save();
        clipCanvas(canvas);
        canvas.translate(child.getLeft(), child.getTop());
        child.draw(canvas);
        canvas.restoreToCount(saved);
    }
}
