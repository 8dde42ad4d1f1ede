/*
 * Extends the single-pointer handler to follow one active pointer during multi-touch. Before each
 * event reaches the base logic, it updates the active pointer id and converts it to the index that
 * the overridden getEventX and getEventY read. When the active pointer lifts while another
 * remains, tracking moves to the other pointer. The last position is then reset to that pointer,
 * so the next pan delta does not jump.
 */
package com.uc.infoflow.yunos.business.picview.gesture;

import android.content.Context;
import android.view.MotionEvent;

import com.uc.base.util.assistant.AssertHelper;

public class MultiPointerTouchHandler extends BaseTouchHandler {

    
    public MultiPointerTouchHandler(Context context) {
        super(context);
    };
    
    @Override
    final float getEventX(MotionEvent ev) {
        try {
            // If the index is invalid, e.g. -1 when the id is absent from this event,
            // AssertHelper.fail is called and the first pointer's position is used instead.
            return ev.getX(mActivePointerIndex);
        } catch (Exception exception) {
            AssertHelper.fail();
            return ev.getX();
        }
    }

    @Override
    final float getEventY(MotionEvent ev) {
        try {
            return ev.getY(mActivePointerIndex);
        } catch (Exception exception) {
            AssertHelper.fail();
            return ev.getY();
        }
    }
    
    private int mActivePointerId = -1;
    private int mActivePointerIndex = 0;

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // Get first pointer id index
                mActivePointerId = ev.getPointerId(0);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Remove pointer index
                mActivePointerId = -1;
                break;
            case MotionEvent.ACTION_POINTER_UP: {
                int pointerIndex = (ev.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                int pointerId = ev.getPointerId(pointerIndex);
                if (pointerId == mActivePointerId) {
                    // This was our active pointer going up. Choose a new pointer
                    // and adjust accordingly.
                    int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                    mActivePointerId = ev.getPointerId(newPointerIndex);
                    mLastX = ev.getX(newPointerIndex);
                    mLastY = ev.getY(newPointerIndex);
                }
                break;
            }
        }
        // With no active pointer, pointer id 0 is looked up instead.
        mActivePointerIndex = ev.findPointerIndex(mActivePointerId != -1 ? mActivePointerId : 0);
        return super.onTouchEvent(ev);
    }

}
