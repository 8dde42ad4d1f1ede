/*
 * Thin bar, 3 dp high and as wide as its parent allows, painting one accent-coloured mark a fifth
 * of its width. The animator, set from outside, drives progress through its update listener.
 */
package com.uc.infoflow.yunos.channel.widget.interest;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.uc.base.util.temp.ResourceUtil;
import com.uc.framework.resources.ThemeManager;

/** A bar whose mark runs to and fro (progress 0-100, driven by its animator) while tags are sent. */
public final class WaitingProgressView extends View {
    public ValueAnimator animator;
    int progress;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WaitingProgressView(Context context) {
        super(context);
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), ResourceUtil.dpToPx(3.0f));
    }

    @Override
    protected final void onDetachedFromWindow() {
        // Cancelling on detach stops the animator from updating a view that is no longer on
        // screen.
        super.onDetachedFromWindow();
        if (animator != null) {
            animator.cancel();
        }
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        int mark = getWidth() / 5;
        // The mark's left edge runs from 0 to the width minus the mark, so at 100 the mark ends
        // flush right. For example, a width of 500 gives a mark of 100 and a left edge of 400.
        float left = (getWidth() - mark) * progress / 100.0f;
        paint.setColor(ThemeManager.getInstance().theme.getColor("default_yellow"));
        canvas.drawRect(left, 0, left + mark, getHeight(), paint);
    }
}
