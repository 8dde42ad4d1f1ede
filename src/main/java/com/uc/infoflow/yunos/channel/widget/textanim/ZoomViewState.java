/*
 * Loading phase of the pull header, state 6, which startLoading selects: entering sets the view
 * running, leaving stops it, and each frame sizes the ring from the clock.
 */
package com.uc.infoflow.yunos.channel.widget.textanim;

import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;

/**
 * Loading: the ring breathes (its size follows the clock, one beat a second) over the loading
 * text, redrawn while the view runs.
 */
final class ZoomViewState extends BaseViewState {
    ZoomViewState(AnimatedTextView view) {
        super(6, view);
    }

    @Override
    public final void onEnter(Object data) {
        animatedView.running = true;
        animatedView.invalidate();
    }

    @Override
    public final void onExit() {
        animatedView.stop();
    }

    @Override
    public final void drawFrame(Canvas canvas, float f, int width, int height) {
        // The time within the current second becomes one sine period: at 250 ms the angle is π/2,
        // sin is 1 and scale 1.0; at 750 ms sin is -1 and scale 0.7, the smallest.
        double beat = (SystemClock.uptimeMillis() % 1000L) / 1000.0 * 2 * Math.PI;
        float scale = 0.85f + 0.15f * (float) Math.sin(beat);
        int full = getFrameSize(1.0f);
        int size = Math.round(full * scale);
        // Shifting by half the shrinkage keeps the ring centred on the full ring's place: full 100
        // and size 70 move top down by 15.
        int top = getVerticalOffset(f) + (full - size) / 2;
        shapeDrawer.drawFill(canvas, width, top, size, 1.0f);
        shapeDrawer.drawStroke(canvas, width, top, size, 1.0f);
    }

    @Override
    public final void drawLabel(Canvas canvas, float f, int width) {
        String text = animatedView.thirdLine != null ? animatedView.thirdLine : animatedView.primaryText;
        if (text == null) {
            return;
        }
        // The label is placed from the full ring size, not the breathing one, so the text stays
        // still while the ring pulses.
        int size = getFrameSize(1.0f);
        getPaint().setAlpha(Color.alpha(getBaseAlpha()));
        canvas.drawText(text, width / 2, shapeDrawer.measureHeight(size) + size / 2
                + getVerticalOffset(f) + getAscent() + getDescent(), getPaint());
    }
}
