package com.uc.infoflow.yunos.channel.widget.textanim;

import android.graphics.Canvas;

/** Closed: nothing shows; the first pull hands over to the fade-in. */
final class IdleViewState extends BaseViewState {
    IdleViewState(AnimatedTextView view) {
        super(0, view);
    }

    @Override
    public final void drawFrame(Canvas canvas, float f, int width, int height) {
        if (f > 0.0f) {
            changeState(1);
            animatedView.invalidate();
        }
    }

    @Override
    public final void drawLabel(Canvas canvas, float f, int width) {
    }
}
