package com.uc.framework.ui.widget.comment;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

/**
 * Lies over the window above the comment bar while the bar's input is open, so a touch outside the
 * bar closes the input; while the input is closed it takes no room and no touch.
 */
final class CommentOverlayView extends View {
    final CommentInputBar bar;

    CommentOverlayView(CommentInputHandler handler, Context context, CommentInputBar bar) {
        super(context);
        this.bar = bar;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = bar.isShowing() ? MeasureSpec.getSize(heightMeasureSpec) : 0;
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!bar.isShowing()) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            bar.dismiss();
        }
        return true;
    }
}
