/*
 * Draws a translucent black layer over a text view while it is pressed. It sets the pressed flag
 * itself on down and clears it on up, cancel or outside touches, invalidating each time so the
 * layer appears or vanishes at once. The superclass still handles every event first, and its
 * result is returned unchanged.
 */
package com.uc.infoflow.yunos.channel.widget.interest;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.widget.TextView;

public final class PressHighlightTextView extends TextView {

    public PressHighlightTextView(Context context) {
        super(context);
    }

    @Override
    protected final void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (isPressed()) {
            // Drawn after the content, so the tint lies on top of the text.
            canvas.drawColor(0x19000000);
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        boolean superResult = super.onTouchEvent(event);
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                setPressed(true);
                invalidate();
            }
                break;

            case MotionEvent.ACTION_UP: {
                setPressed(false);
                invalidate();
            }
                break;
            case MotionEvent.ACTION_CANCEL: {
                setPressed(false);
                invalidate();
            }
                break;
            case MotionEvent.ACTION_OUTSIDE: {
                setPressed(false);
                invalidate();
            }
                break;
        }
        return superResult;
    }
}
