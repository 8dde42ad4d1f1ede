package com.uc.infoflow.yunos.channel.widget.textanim;

import android.graphics.Canvas;

/**
 * Pulled less than 0.6: the ring grows and fades in with the pull; from 0.6 the text state takes
 * over, and a closed header goes back to idle.
 */
final class FadeInViewState extends BaseViewState {
    FadeInViewState(AnimatedTextView view) {
        super(1, view);
    }

    @Override
    public final void drawFrame(Canvas canvas, float f, int width, int height) {
        if (f <= 0.0f) {
            changeState(0);
            return;
        }
        if (f >= 0.6f) {
            changeState(2);
            animatedView.invalidate();
            return;
        }
        float alpha = f / 0.6f;
        int size = getFrameSize(f);
        shapeDrawer.drawFill(canvas, width, getVerticalOffset(f), size, alpha);
        shapeDrawer.drawStroke(canvas, width, getVerticalOffset(f), size, alpha);
    }

    @Override
    public final void drawLabel(Canvas canvas, float f, int width) {
    }

    @Override
    public final boolean isComplete(float f) {
        return f >= 0.6f;
    }
}
