/*
 * Frame layout whose child drawing can be switched off and whose touch handling can be taken over
 * by an optional TouchInterceptor: an event is claimed outright when the interceptor asks for it,
 * otherwise normal FrameLayout handling runs.
 */
package com.uc.framework;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.widget.FrameLayout;

final class LockableFrameLayout extends FrameLayout {
    private boolean isDrawingLocked;
    private TouchInterceptor touchHandler;

    public LockableFrameLayout(Context context) {
        super(context);
    }
    
    @Override
    protected final void dispatchDraw(Canvas canvas)
    {
        // Only the children are skipped; View.draw still paints this layout's own background
        // before it calls dispatchDraw.
        if (!isDrawingLocked)
        {
            super.dispatchDraw(canvas);
        }
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        if (touchHandler != null && touchHandler.shouldInterceptTouch())
        {
            return true;
        } else
        {
            return super.onInterceptTouchEvent(ev);
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event)
    {
        if (touchHandler != null && touchHandler.handleTouch())
        {
            return true;
        } else
        {
            return super.onTouchEvent(event);
        }
    }
}
