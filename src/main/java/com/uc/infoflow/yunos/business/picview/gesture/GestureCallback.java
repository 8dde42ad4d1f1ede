/*
 * Receiver of pan deltas, fling velocities, and pinch scale with its focus point.
 */
package com.uc.infoflow.yunos.business.picview.gesture;

public interface GestureCallback {

    public void onFling(float vX, float vY);

    public void onPan(float dX, float dY);

    public void onScale(float scale, float cX, float cY);
}
