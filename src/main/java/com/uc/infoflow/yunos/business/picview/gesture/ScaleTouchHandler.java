/*
 * Adds pinch scaling to the multi-pointer pan and fling handler. Every event goes to the
 * ScaleGestureDetector first and then to the pointer logic, so pans can still be reported during a
 * pinch; isScaling reports whether a pinch is in progress.
 */
package com.uc.infoflow.yunos.business.picview.gesture;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

public final class ScaleTouchHandler extends MultiPointerTouchHandler {
    
    protected final ScaleGestureDetector mScaleDetector;
        
    @SuppressWarnings("deprecation")
    public  ScaleTouchHandler(Context ctxt) {
        super(ctxt);
        ScaleGestureDetector.OnScaleGestureListener mScaleGestureListener = new ScaleListener(this);
        mScaleDetector = new ScaleGestureDetector(ctxt, mScaleGestureListener);
    }

    @Override
    public final boolean isScaling() {
        return mScaleDetector.isInProgress();
    }

    @Override
    public final boolean onTouchEvent(MotionEvent ev) {
        mScaleDetector.onTouchEvent(ev);
        return super.onTouchEvent(ev);
    }

}
