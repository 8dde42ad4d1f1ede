/*
 * State 2 of AnimatedTextView draws the frame shape and crossfades firstLine into secondLine.
 * onEnter sets threshold to 0.6 and progress to 1, and arms one fade. Once the view's progress f
 * passes about 0.94, drawFrame starts a 300 ms ValueAnimator running from 1 to 0.
 * AlphaUpdateListener writes its values into progress, and AnimEndListener acts when it ends.
 * getRingAlpha falls from 1 at f = 0.6 to 0 at f = 0.95; while it is positive, the shape and first
 * line use progress as alpha and the second line uses its complement. Below f = 0.6, both drawing
 * methods call changeState(0).
 */
package com.uc.infoflow.yunos.channel.widget.textanim;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.animation.OvershootInterpolator;

import com.uc.infoflow.yunos.base.stat.HomeStatReporter;

final class FadeTextState extends BaseViewState {
    /**
     * True from onEnter until onExit; AnimEndListener checks it so that a fade ending after this
     * state is left does not call changeState.
     */
    boolean active;
    private ValueAnimator animator;
    private int baseAlpha;
    /**
     * Written by AlphaUpdateListener: 1 shows firstLine fully and 0 shows secondLine fully.
     * OvershootInterpolator can push it briefly past 0 before it settles.
     */
    float progress;
    /**
     * Armed in onEnter and cleared when the fade ends, so each entry starts the fade once.
     */
    boolean shouldAnimate;
    private float threshold;
    
    public FadeTextState(AnimatedTextView view) {
        super(2, view);
        this.baseAlpha = Color.alpha(getBaseAlpha());
    }

    @Override
    public final void onEnter(Object data) {
        // The report is made only when the entry data is an Integer equal to 0.
        if ((data instanceof Integer) && ((Integer) data).intValue() == 0) {
            HomeStatReporter.getInstance();
            HomeStatReporter.reportWeatherState(0);
        }
        this.threshold = 0.6f;
        this.active = true;
        this.progress = 1.0f;
        this.shouldAnimate = true;
    }

    @Override
    public final void onExit() {
        this.active = false;
    }

    @Override
    public final void drawFrame(Canvas canvas, float f, int width, int height) {
        float shapeAlpha;
        // At f of 0.95 or more, changeState(3, 2) is called before this frame is drawn.
        if (f >= 0.95f) {
            changeState(3, 2);
        }
        float dimen = 0.35f;
        // Starts the fade once f exceeds about 0.94 (0.6 + 0.35 − 0.01); for example, f = 0.945
        // starts it and f = 0.93 does not.
        if (((f - this.threshold) - dimen) + 0.01f > 0.0f && this.shouldAnimate) {
            boolean running = this.animator != null && this.animator.isRunning();
            if (!running) {
                // The animator and its two listeners are built once and reused on later entries.
                if (this.animator == null) {
                    this.animator = new ValueAnimator();
                    this.animator.setInterpolator(new OvershootInterpolator());
                    this.animator.addUpdateListener(new AlphaUpdateListener(this));
                    this.animator.addListener(new AnimEndListener(this));
                }
                this.animator.setDuration(300);
                this.animator.setFloatValues(1.0f, 0.0f);
                this.animator.start();
            }
        }
        int verticalOffset = getVerticalOffset(f);
        int frameSize = getFrameSize(f);
        // While the ring alpha is positive (f below 0.95), the shape uses the fade progress;
        // otherwise it uses full alpha.
        if (getRingAlpha(f) > 0.0f) {
            shapeAlpha = getRingAlpha(f);
        } else {
            shapeAlpha = 1.0f;
        }
        if (isTextVisible(f)) {
            if (getRingAlpha(f) > 0.0f) {
                this.shapeDrawer.drawFill(canvas, width, verticalOffset, frameSize, this.progress);
                this.shapeDrawer.drawStroke(canvas, width, verticalOffset, frameSize, this.progress);
            } else {
                this.shapeDrawer.drawFill(canvas, width, verticalOffset, frameSize, shapeAlpha);
                this.shapeDrawer.drawStroke(canvas, width, verticalOffset, frameSize, shapeAlpha);
            }
        } else {
            // Below f = 0.6 no shape is drawn and changeState(0) is called.
            changeState(0);
        }
    }

    @Override
    public final boolean isComplete(float f) {
        return f > 0.95f;
    }

    private static boolean isTextVisible(float f) {
        return f >= 0.6f;
    }

    @Override
    public final void drawLabel(Canvas canvas, float f, int width) {
        float ascent;
        if (isTextVisible(f)) {
            int frameSize = getFrameSize(f);
            canvas.save();
            // Moves the text below the shape by its measured height, plus half the frame size
            // (integer division), plus the vertical offset.
            canvas.translate(0.0f, (float) ((int)(this.shapeDrawer.measureHeight(frameSize) + ((float)(frameSize / 2)) + ((float) getVerticalOffset(f)))));
            if (getRingAlpha(f) > 0.0f) {
                getPaint().setAlpha(Math.round(((float) this.baseAlpha) * this.progress));
            }
            int centerX = width / 2;
            ascent = (float) Math.round(getAscent() + getDescent());
            canvas.drawText(this.animatedView.firstLine, (float)centerX, ascent, getPaint());
            canvas.restore();
            int secondFrameSize = getFrameSize(f);
            if (getRingAlpha(f) > 0.0f) {
                canvas.save();
                canvas.translate(0.0f, (float) ((int)(this.shapeDrawer.measureHeight(secondFrameSize) + ((float) (secondFrameSize / 2)) + ((float) getVerticalOffset(f)))));
                // The second line takes the complementary alpha; for example, baseAlpha 255 and
                // progress 0.4 give 102 for the first line and 153 for the second.
                getPaint().setAlpha(Math.round(((float) this.baseAlpha) * (1.0f - this.progress)));
                ascent = (float) (width / 2);
                f = (float) Math.round(getAscent() + getDescent());
                canvas.drawText(this.animatedView.secondLine, ascent, f, getPaint());
                canvas.restore();
            }
            return;
        }
        changeState(0);
    }

    private float getRingAlpha(float f) {
        // Falls linearly from 1 at f = threshold to 0 at threshold + 0.35; for example, threshold
        // 0.6 and f = 0.775 give 1 − 0.175/0.35 = 0.5.
        return Math.max(0.0f, Math.min(1.0f - (Math.min(1.0f, Math.max(0.0f, f - this.threshold)) / 0.35f), 1.0f));
    }

    @Override
    public final void onRecycle() {
    }
}
