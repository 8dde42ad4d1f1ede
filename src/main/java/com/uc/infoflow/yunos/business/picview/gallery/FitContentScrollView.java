/*
 * ScrollView that shrinks its measured height to the height of its content when the first child
 * plus padding is shorter than the normal measurement.
 */
package com.uc.infoflow.yunos.business.picview.gallery;

import android.content.Context;
import android.view.View;
import android.widget.ScrollView;

/*package*/final class FitContentScrollView extends ScrollView {
    
    final PicDescriptionLayout mContainer;

    FitContentScrollView(PicDescriptionLayout container, Context context) {
        super(context);
        mContainer = container;
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (getChildCount() > 0) {
            int height = getMeasuredHeight();
            View child = getChildAt(0);
            int itemHeight = child.getMeasuredHeight();
            // Padding comes from mContainer.scrollView, not from this view; e.g. measured height
            // 500, child 300 and paddings 10 and 10 give 320, so the height becomes 320.
            int contentHeight = itemHeight + mContainer.scrollView.getPaddingBottom() + mContainer.scrollView.getPaddingTop();
            if (contentHeight < height) {
                int measureSpecH = MeasureSpec.makeMeasureSpec(contentHeight, MeasureSpec.EXACTLY);
                // getDefaultSize returns the spec size for EXACTLY and AT_MOST, and 0 for
                // UNSPECIFIED.
                int w = getDefaultSize(0, widthMeasureSpec);
                int h = getDefaultSize(0, measureSpecH); 
                setMeasuredDimension(w, h);
            }            
        }
    }
}
