/*
 * Places each child in a grid of equal columns, four when the configuration is portrait and six
 * otherwise, filling the rows left to right. onMeasure works out each cell's position and stores
 * it in the child's ShareLayoutParams, and onLayout reads it back, so every child must carry
 * ShareLayoutParams.
 */
package com.uc.infoflow.yunos.business.share;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays the target cells out in rows of equal columns: four across in portrait, six in landscape.
 * Each cell's place is kept in its ShareLayoutParams.
 */
final class ShareItemGrid extends ViewGroup {

    ShareItemGrid(Context context) {
        super(context);
    }

    private int columns() {
        // Orientation 1 is Configuration.ORIENTATION_PORTRAIT; landscape and undefined both give
        // six.
        return getResources().getConfiguration().orientation == 1 ? 4 : 6;
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int columns = columns();
        // Integer division, so any leftover width stays empty at the right: 1080 wide in portrait
        // gives cells of 270.
        int cellWidth = width / columns;
        int y = 0;
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            // The first child of each new row moves y down by the tallest child of the row above:
            // in portrait, child 5 lands at x 270 on the second row.
            if (i % columns == 0 && i > 0) {
                y += rowHeight;
                rowHeight = 0;
            }
            ShareLayoutParams params = (ShareLayoutParams) child.getLayoutParams();
            params.x = (i % columns) * cellWidth;
            params.y = y;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        // The height is the top of the last row plus that row's tallest child; with no children it
        // is 0.
        setMeasuredDimension(width, y + rowHeight);
    }

    @Override
    protected final void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            ShareLayoutParams params = (ShareLayoutParams) child.getLayoutParams();
            // Positions are relative to this grid, so l and t are not needed.
            child.layout(params.x, params.y, params.x + child.getMeasuredWidth(), params.y + child.getMeasuredHeight());
        }
    }
}
