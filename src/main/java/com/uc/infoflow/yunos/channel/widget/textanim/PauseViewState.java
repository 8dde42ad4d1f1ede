/*
 * Draws the fully pulled header: the ring at full alpha and, below it, the view's second line
 * centred across the width. Once the pull drops under 0.95, drawFrame hands back to state 2 with
 * data 1. isComplete reports true at any pull.
 */
package com.uc.infoflow.yunos.channel.widget.textanim;

import android.graphics.Canvas;
import android.graphics.Color;

/**
 * Pulled to the end: the full ring and the second line ("release ..."); pulling back under 0.95
 * returns to the text state.
 */
final class PauseViewState extends BaseViewState {
    PauseViewState(AnimatedTextView view) {
        super(3, view);
    }

    @Override
    public final void drawFrame(Canvas canvas, float f, int width, int height) {
        if (f < 0.95f) {
            changeState(2, 1);
            animatedView.invalidate();
            return;
        }
        int size = getFrameSize(f);
        shapeDrawer.drawFill(canvas, width, getVerticalOffset(f), size, 1.0f);
        shapeDrawer.drawStroke(canvas, width, getVerticalOffset(f), size, 1.0f);
    }

    @Override
    public final void drawLabel(Canvas canvas, float f, int width) {
        // Below 0.95 the state is being left, and with no second line there is nothing to write.
        if (f < 0.95f || animatedView.secondLine == null) {
            return;
        }
        int size = getFrameSize(f);
        getPaint().setAlpha(Color.alpha(getBaseAlpha()));
        // Baseline is measureHeight(size) plus size/2, plus the spacing, ascent and descent. For
        // example, size 28 px, spacing 8, ascent 12 and descent 3 give 28 + 14 + 8 + 12 + 3 = 65.
        canvas.drawText(animatedView.secondLine, width / 2, shapeDrawer.measureHeight(size) + size / 2
                + getVerticalOffset(f) + getAscent() + getDescent(), getPaint());
    }

    @Override
    public final boolean isComplete(float f) {
        return true;
    }
}
