package com.uc.framework;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A full-size layer of a window container or window. A child with WindowLayoutParams of type top
 * or bottom sits at that edge, and a content child fills the space between them. A layer that is
 * not enabled lets every touch pass by.
 */
public class BaseLayer extends FrameLayout {
    public boolean enabled = true;

    public BaseLayer(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int top = 0;
        int bottom = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE && child.getLayoutParams() instanceof WindowLayoutParams) {
                WindowLayoutParams params = (WindowLayoutParams) child.getLayoutParams();
                if (params.type == WindowLayoutParams.TYPE_TOP) {
                    params.gravity = Gravity.TOP;
                    top += Math.max(params.height, 0);
                } else if (params.type == WindowLayoutParams.TYPE_BOTTOM) {
                    params.gravity = Gravity.BOTTOM;
                    bottom += Math.max(params.height, 0);
                }
            }
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getLayoutParams() instanceof WindowLayoutParams
                    && ((WindowLayoutParams) child.getLayoutParams()).type == WindowLayoutParams.TYPE_CONTENT) {
                WindowLayoutParams params = (WindowLayoutParams) child.getLayoutParams();
                params.topMargin = top;
                params.bottomMargin = bottom;
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return enabled && super.dispatchTouchEvent(ev);
    }
}
