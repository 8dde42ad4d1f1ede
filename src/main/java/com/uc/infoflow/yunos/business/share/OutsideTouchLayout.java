package com.uc.infoflow.yunos.business.share;

import android.content.Context;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Root layout that turns a back press or an unhandled tap outside the content into closing the
 * guide or the window.
 */
final class OutsideTouchLayout extends FrameLayout {
    final SharePlatformWindow owner;
    private boolean outsideDown;
    private boolean backDown;

    public OutsideTouchLayout(SharePlatformWindow window, Context context) {
        super(context);
        outsideDown = false;
        backDown = false;
        owner = window;
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent keyevent) {
        // The down is recorded and not passed on, so only
        // a back press whose down arrived here acts on release.
        if (keyevent.getAction() == KeyEvent.ACTION_DOWN && KeyEvent.KEYCODE_BACK == keyevent.getKeyCode()) {
            backDown = true;
            return false;
        }
        if (backDown && keyevent.getAction() == KeyEvent.ACTION_UP && keyevent.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            boolean flag;
            // A back release closes the guide view first if it is attached, and only otherwise
            // dismisses the window.
            if (owner.othersView != null && owner.getOthersView().getParent() != null)
                flag = true;
            else
                flag = false;
            if (flag) {
                owner.removeOthersView(owner);
            } else {
                owner.dismiss();
            }
            return true;
        } else {
            // Any other key clears the pending back press.
            backDown = false;
            return super.dispatchKeyEvent(keyevent);
        }
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent motionevent) {
        // Children see the touch first, and a touch they handle never dismisses.
        boolean flag = super.dispatchTouchEvent(motionevent);
        if (flag) {
            return flag;
        }
        // An unhandled touch that starts outside the content dismisses the window when it ends.
        Rect rect = new Rect();
        // getHitRect is in the parent's coordinates, which match this event's only while content
        // is a direct child of this layout.
        owner.content.getHitRect(rect);
        int x = (int) motionevent.getX();
        int y = (int) motionevent.getY();
        int action = motionevent.getAction();
        if (!rect.contains(x, y) && action == MotionEvent.ACTION_DOWN) {
            outsideDown = true;
        }
        // Up or cancel ends a gesture that started outside,
        // and that dismisses the window.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && outsideDown) {
            outsideDown = false;
            owner.dismiss();
            flag = true;
        }
        return flag;
    }
}
