/*
 * Full-screen frame for a SlideBottomWindow that hides the window when a touch starts outside its
 * content view, or when back or menu is released. Events always continue through the normal
 * dispatch, so views inside still receive them.
 */
package com.uc.infoflow.yunos.business.login;

import android.content.Context;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.FrameLayout;

final class DismissOverlayLayout extends FrameLayout {
    private boolean outsideTouched = false;
    final SlideBottomWindow owner;

    public DismissOverlayLayout(SlideBottomWindow owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent motionEvent) {
        Rect hitRect = new Rect();
        owner.contentView.getHitRect(hitRect);

        int x = (int) motionEvent.getX();
        int y = (int) motionEvent.getY();
        int action = motionEvent.getAction();

        boolean isInHitRect = hitRect.contains(x, y);
        // Only ACTION_DOWN is tested against the hit rect. A gesture that starts outside hides the
        // window on UP or CANCEL even if it ends inside the content.
        if (!isInHitRect && action == MotionEvent.ACTION_DOWN) {
            outsideTouched = true;
        }

        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && outsideTouched) {
            outsideTouched = false;
            owner.hide();
        }

        return super.dispatchTouchEvent(motionEvent);
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent keyEvent) {
        // Hides on key release, not on press, for both back and menu.
        if (keyEvent.getAction() == KeyEvent.ACTION_UP && (keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK || keyEvent.getKeyCode() == KeyEvent.KEYCODE_MENU)) {
            owner.hide();
        }
        return super.dispatchKeyEvent(keyEvent);
    }
}
