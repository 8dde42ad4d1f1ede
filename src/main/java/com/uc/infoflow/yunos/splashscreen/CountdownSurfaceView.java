/*
 * A SurfaceView that shows a once-per-second skip countdown. surfaceCreated starts a
 * java.util.Timer that runs CountdownTask every 1000 ms on the timer's own thread. Each tick draws
 * the current count into the surface and decrements it. surfaceDestroyed stops both the task and
 * the timer. CountdownTask reads and writes this view's fields directly (holder, countdown,
 * paints, backgroundColor, listener, timer), and it also cancels the task and timer once the count
 * falls below zero. onMeasure sizes the view from the text template plus padding.
 */
package com.uc.infoflow.yunos.splashscreen;

import android.graphics.Paint;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.Timer;

public final class CountdownSurfaceView extends SurfaceView implements SurfaceHolder.Callback {

    Timer timer;
    CountdownTask countdownTask;
    /**
     * Count that is shown, then decremented once per drawn tick. Starting at 3, the ticks show 3,
     * 2, 1, 0 and stop when it reaches -1.
     */
    int countdown;
    /**
     * Surface holder that CountdownTask locks and unlocks for every frame.
     */
    SurfaceHolder holder;
    int backgroundColor;

    CountdownListener listener;

    Paint textPaint;
    Paint clearPaint;

    protected CountdownSurfaceView() {
        super(null);
    }

    @Override
    public final void surfaceCreated(SurfaceHolder holder) {
        // Nothing is left to count once the count has run out.
        if (countdown < 0) return;

        // A new timer is made when none is held. CountdownTask nulls it once the count runs out.
        if (timer == null) timer = new Timer();

        // Cancels any earlier task so two tasks never tick the same count. A fresh task is built
        // because a TimerTask cannot be scheduled twice.
        if (countdownTask != null) {
            countdownTask.cancel();
            countdownTask = null;
        }

        countdownTask = new CountdownTask(this);
        // A zero delay draws the current count at once, then repeats every second.
        timer.schedule(countdownTask, 0, 1000);
    }

    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder holder) {
        // Stops ticking while there is no surface. The next surfaceCreated makes a new timer.
        if (countdownTask != null) {
            countdownTask.cancel();
            countdownTask = null;
        }
        // A cancelled Timer rejects new schedules, so it is dropped here and surfaceCreated builds
        // another one.
        Timer t = timer;
        if (t != null) {
            t.cancel();
            timer = null;
        }
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int width;
        int height;

        if (widthMode == MeasureSpec.EXACTLY) {
            width = widthSize;
        } else {
            // Width comes from the template with its literal "%d", not the formatted number.
            width = (int) (textPaint.measureText("跳过 %d") + getPaddingLeft() + getPaddingRight());
            if (widthMode == MeasureSpec.AT_MOST) {
                width = Math.min(widthSize, width);
            }
        }

        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        } else {
            Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
            // Ascent is negative, so negating it and adding descent gives the full line height.
            float textHeight = -fontMetrics.ascent + fontMetrics.descent;
            height = (int) (textHeight + getPaddingTop() + getPaddingBottom());
            if (heightMode == MeasureSpec.AT_MOST) {
                // AT_MOST caps the natural height at the parent's limit.
                height = Math.min(height, heightSize);
            }
        }

        setMeasuredDimension(width, height);
    }
}
