/*
 * Vertical layout that reports a stored current height instead of its measured one, so an animator
 * can size it between two heights. Both heights are captured once, on the first measure that has
 * children: the collapsed height is the first child's height and the expanded height is the full
 * measured height.
 */
package com.uc.framework.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

public final class ExpandableLinearLayout extends LinearLayout {
    public int collapsedHeight;
    public int expandedHeight;
    int currentHeight;
    public ValueAnimator heightAnimator;

    public ExpandableLinearLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
        this.heightAnimator = ValueAnimator.ofInt(0, 1);
        this.heightAnimator.addUpdateListener(new ExpandAnimatorListener(this));
    }

    @Override // android.view.View
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (getChildCount() > 0) {
            // Zero means the height has not been captured yet, so a later measure does not
            // overwrite it; a first child measured at zero is captured again on the next pass.
            if (this.collapsedHeight == 0) {
                this.collapsedHeight = getChildAt(0).getMeasuredHeight();
                this.currentHeight = this.collapsedHeight;
            }
            if (this.expandedHeight == 0) {
                this.expandedHeight = getMeasuredHeight();
            }
        }
        // Width follows the size in the given spec; height is currentHeight, which stays 0 until a
        // child exists.
        setMeasuredDimension(View.MeasureSpec.getSize(widthMeasureSpec), this.currentHeight);
    }
}
