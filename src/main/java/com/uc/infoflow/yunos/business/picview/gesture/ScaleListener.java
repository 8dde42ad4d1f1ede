/*
 * Forwards each pinch update from a ScaleGestureDetector to the owning ScaleTouchHandler's
 * callback as a scale factor and a focus point.
 */
package com.uc.infoflow.yunos.business.picview.gesture;

import android.view.ScaleGestureDetector;

@SuppressWarnings("deprecation")
final class ScaleListener implements ScaleGestureDetector.OnScaleGestureListener {
    
    final ScaleTouchHandler mOwner;

    ScaleListener(ScaleTouchHandler owner) {
        mOwner = owner;        
    }

    @Override
    public final boolean onScale(ScaleGestureDetector detector) {
        mOwner.mCallback.onScale(detector.getScaleFactor(), detector.getFocusX(),
                detector.getFocusY());
        // Returning true marks the event as handled, so the next factor is measured from this one
        // rather than accumulated.
        return true;
    }

    @Override
    public final boolean onScaleBegin(ScaleGestureDetector detector) {
        return true;
    }

    @Override
    public final void onScaleEnd(ScaleGestureDetector detector) {
    }
}
