/*
 * Turns a single-pointer touch stream into pan and fling calls on the GestureCallback set through
 * setCallback. A drag starts once the pointer has moved at least the system touch slop from where
 * it went down. From then on, each move reports the delta since the last reported position. On
 * release after a drag, a velocity tracker decides whether the gesture was fast enough to count as
 * a fling. Subclasses change which pointer is read by overriding getEventX and getEventY.
 */
package com.uc.infoflow.yunos.business.picview.gesture;

import android.content.Context;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

public class BaseTouchHandler implements TouchHandler{
    
    final float mTouchSlop;
    final float mMinFlingVelocity;

    protected GestureCallback mCallback;
    
    @Override
    public void setCallback(GestureCallback callback) {
        mCallback = callback;        
    }
    
    public BaseTouchHandler(Context ctxt) {
        ViewConfiguration configuration =
                ViewConfiguration.get(ctxt);
        mMinFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        mTouchSlop = configuration.getScaledTouchSlop();
    }

    private VelocityTracker mVelocityTracker;
    
    /**
     * Last reported position; it stays at the down point until a drag starts, so the slop is
     * measured from there.
     */
    float mLastX;
    float mLastY;
    
    private boolean mIsDragging;

    float getEventX(MotionEvent ev) {
        return ev.getX();
    }
    
    float getEventY(MotionEvent ev) {
        return ev.getY();
    }

    @Override
    public boolean isScaling() {
        return false;
    };
    
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The action is not masked, so multi-touch pointer down and up actions fall through to the
        // default case here.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mVelocityTracker = VelocityTracker.obtain();
                if (mVelocityTracker != null) {
                    mVelocityTracker.addMovement(ev);
                }
                mLastX = getEventX(ev);
                mLastY = getEventY(ev);
                mIsDragging = false;
                break;
            case MotionEvent.ACTION_MOVE: {
                final float x = getEventX(ev);
                final float y = getEventY(ev);
                final float dx = x - mLastX;
                final float dy = y - mLastY;

                // Example: with a touch slop of 8, a move of (3,4) covers 5 pixels and starts
                // nothing, while (6,8) covers 10 pixels, starts the drag and reports onPan(6,8).
                if (!mIsDragging) {
                    // Use Pythagoras to see if drag length is larger than
                    // touch slop
                    mIsDragging = FloatMath.sqrt((dx * dx) + (dy * dy)) >= mTouchSlop;
                }

                if (mIsDragging) {
                    // mCallback is not checked for null, so setCallback must run before any drag.
                    mCallback.onPan(dx, dy);
                    mLastX = x;
                    mLastY = y;

                    if (mVelocityTracker != null) {
                        mVelocityTracker.addMovement(ev);
                    }
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                if (mIsDragging) {
                    if (mVelocityTracker != null) {
                        mLastX = getEventX(ev);
                        mLastY = getEventY(ev);

                        // Compute velocity in pixels per second
                        mVelocityTracker.addMovement(ev);
                        mVelocityTracker.computeCurrentVelocity(1000);

                        final float vX = mVelocityTracker.getXVelocity(), vY = mVelocityTracker
                                .getYVelocity();

                        // If the velocity is greater than minVelocity, call
                        // listener
                        if (Math.max(Math.abs(vX), Math.abs(vY)) >= mMinFlingVelocity) {
                            // The velocities are passed with their signs reversed.
                            mCallback.onFling(-vX, -vY);
                        }
                    }
                }
                // The tracker is recycled on every release, dragged or not, and obtained again on
                // the next down event.
                if (mVelocityTracker != null) {
                    mVelocityTracker.recycle();
                    mVelocityTracker = null;
                }

                break;
            }
            case MotionEvent.ACTION_CANCEL:
                if (mVelocityTracker != null) {
                    mVelocityTracker.recycle();
                    mVelocityTracker = null;
                }
                break;
            default:
                break;
        }
        // Always returns true, so the rest of the event stream keeps arriving here.
        return true;
    }

}
