/*
 * Grows a view's hit rectangle by the given margins and installs it as a TouchDelegate on the
 * parent. Touches inside the larger area are then routed to the view.
 */
package com.uc.infoflow.yunos.splashscreen;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

final class TouchExpandTask implements Runnable {

    final View view;
    final int expandTop;
    final int expandBottom;
    final int expandLeft;
    final int expandRight;

    TouchExpandTask(View view, int expandTop, int expandBottom, int expandLeft, int expandRight) {
        this.view = view;
        this.expandTop = expandTop;
        this.expandBottom = expandBottom;
        this.expandLeft = expandLeft;
        this.expandRight = expandRight;
    }

    @Override
    public final void run() {
        Rect bounds = new Rect();
        // Enables the view before its touch area is widened.
        view.setEnabled(true);
        // The hit rect is in the parent's coordinates, which is what the parent's delegate
        // expects.
        view.getHitRect(bounds);
        // With all margins 20, a rect of (100,200,140,240) becomes (80,180,160,260).
        bounds.top -= expandTop;
        bounds.bottom += expandBottom;
        bounds.left -= expandLeft;
        bounds.right += expandRight;
        TouchDelegate delegate = new TouchDelegate(bounds, view);
        // A parent holds a single TouchDelegate, so this replaces any delegate set for another
        // child.
        if (View.class.isInstance(view.getParent())) {
            ((View) view.getParent()).setTouchDelegate(delegate);
        }
    }
}
