/*
 * ViewGroup that arranges picture cells with a 4:3 aspect ratio in a grid of mRows by mColumns (2
 * by 3 at first), with the two axes swapped in portrait. onMeasure derives one cell size from the
 * parent size and, on the first bounded pass, lowers mColumns until the cells fit. It then
 * measures every child to that cell size and may grow its own height by an overflow allowance.
 * onLayout places the children line by line using the same helper formulas and hides any children
 * beyond the grid's capacity. The orientation is re-read from DensityUtil on each measure and is
 * used again at layout.
 */
package com.uc.infoflow.yunos.business.picview.gallery;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;

import com.uc.base.util.temp.DensityUtil;

/**
 * 图片组布局控件，处理其内各个图片的布局，横竖屏时的布局
 * 
 */

public final class PicGridLayout extends ViewGroup {

    private int mOrientation = 0;

    /**
     * The number of rows in the whole grid.
     */
    /* package */int mRows;

    /**
     * The number of columns in the whole grid.
     */
    /* package */int mColumns;

    int mMaxWidth = 200;

    int mMaxHeight = 200;

    int mHorizontalSpacing = 10;

    int mVerticalSpacing = 10;

    /**
     * Height allowance: when the grid's real height exceeds heightSize minus this value, the
     * measured height grows by the excess.
     */
    int mMaxOverflow = 200;

    /**
     * Set after the first pass in which both specs are bounded; later passes keep the reduced
     * mColumns and skip the fitting loop, even after an orientation change.
     */
    private boolean mSizeComputed = false;

    public PicGridLayout(Context context) {
        super(context);

        mVerticalSpacing = 10;
        mHorizontalSpacing = 10;
        mMaxWidth = 200;
        mMaxHeight = 200;
        mColumns = 3;
        mRows = 2;
        mMaxOverflow = 200;

        updateOrientation();
    }

    private int updateOrientation() {
        return (mOrientation = DensityUtil.getOrientation());
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        updateOrientation();

        // Sanity checks
        if (mColumns == 0 || mRows == 0) {
            // Zero counts would divide by zero in getCellWidth and getCellHeight and in the index
            // arithmetic of onLayout.
            setMeasuredDimension(0, 0);
            return;
        }

        // Initialize variables
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        int paddingRight = getPaddingRight();
        int paddingBottom = getPaddingBottom();

        int specWidth = 0;
        int specWidthMode = 0;
        int specHeight = 0;
        int specHeightMode = 0;

        int rows = mRows;
        int columns = mColumns;
        if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {

            // Cells keep a 4:3 aspect ratio; the number of cells stacked along
            // the height is reduced until they fit into the available height.

            if (widthMode != MeasureSpec.UNSPECIFIED && heightMode != MeasureSpec.UNSPECIFIED) {
                if (!mSizeComputed) {
                    // Example: width 720, no padding, spacing 10, two rows gives a cell width of
                    // min((720-30)/2, 200) = 200 and a height of 150. With 3 columns the last one
                    // spans 320 to 470, so for an available height of 400 the count drops to 2
                    // (ending at 310).
                    int availableHeight = heightSize - paddingBottom;
                    int cellWidth = getCellWidth(widthSize, rows);
                    int cellHeight = cellWidth * 3 / 4;
                    int retColumns = columns;
                    while (retColumns > 1) {
                        int top = getRowTop(retColumns - 1, cellHeight);
                        if (top + cellHeight <= availableHeight) {
                            break;
                        }
                        retColumns--;
                    }
                    this.mColumns = retColumns;
                    mSizeComputed = true;
                }

                specWidthMode = MeasureSpec.EXACTLY;
                // Here rows (mRows) divides the width, with rows+1 spacings taken out.
                specWidth = getCellWidth(widthSize, rows);
                specHeightMode = MeasureSpec.EXACTLY;
                specHeight = specWidth * 3 / 4;
            }

            // In portrait the grid is transposed: rows and columns swap roles
            int swap = rows;
            // The swap uses the counts read at the start of this pass, not the mColumns that was
            // just lowered.
            rows = columns;
            columns = swap;

        } else {

            // Cells keep a 4:3 aspect ratio; the column count is reduced until
            // the columns fit into the available width.

            if (heightMode != MeasureSpec.UNSPECIFIED && widthMode != MeasureSpec.UNSPECIFIED) {
                if (!mSizeComputed) {
                    // Example: height 600, two rows, spacing 10 gives a cell height of min(290,
                    // 200) = 200 and a width of 266. For an available width of 700, three columns
                    // put the last one at 460, ending at 726, which is too wide. Two columns (the
                    // last at 378, ending at 644) are kept.
                    int availableWidth = widthSize - paddingRight;
                    int cellHeight = getCellHeight(heightSize, rows);
                    int cellWidth = cellHeight * 4 / 3;

                    while (columns > 1) {
                        int left = getColumnLeft(columns, columns - 1, availableWidth, cellWidth);

                        // A negative start position also counts as not fitting and lowers the
                        // column count.
                        if (left >= 0) {
                            if (left + cellWidth <= availableWidth) {
                                break;
                            }
                        }

                        columns--;
                    }

                    this.mColumns = columns;
                    mSizeComputed = true;
                }

                specHeightMode = MeasureSpec.EXACTLY;
                specHeight = getCellHeight(heightSize, rows);
                specWidthMode = MeasureSpec.EXACTLY;
                specWidth = specHeight * 4 / 3;
            }
        }

        // The spec named for height carries the width value and is passed as the width argument
        // below, so children get specWidth by specHeight. When a spec is unspecified, both values
        // stay 0 with mode 0, which is UNSPECIFIED with size 0.
        int childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(specWidth, specWidthMode);
        int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(specHeight, specHeightMode);

        // Measure children
        int count = getChildCount();
        int maxChildWidth = 0;
        int maxItemHeight = 0;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child == null)
                continue;
            child.measure(childHeightMeasureSpec, childWidthMeasureSpec);
            int childWidth = child.getMeasuredWidth();
            int itemHeight = child.getMeasuredHeight();
            maxChildWidth = Math.max(maxChildWidth, childWidth);
            maxItemHeight = Math.max(maxItemHeight, itemHeight);
        }

        // With a bounded spec the grid takes the full spec size; only an unspecified spec adds up
        // cells, gaps and padding.
        int grid_width = widthMode == MeasureSpec.UNSPECIFIED ? maxChildWidth * (columns)
                + ((columns - 1) * mHorizontalSpacing) + paddingLeft + paddingRight : widthSize;
        int grid_height = heightMode == MeasureSpec.UNSPECIFIED ? maxItemHeight * rows
                + (mVerticalSpacing * rows) + paddingTop + paddingBottom : heightSize;

        // Unlike the unspecified grid_height above, this counts rows-1 vertical gaps.
        int realGridHeight = paddingTop + paddingBottom + (rows - 1) * mVerticalSpacing
                + maxItemHeight * rows;

        int overflow = 0;
        if (heightMode != MeasureSpec.UNSPECIFIED && mMaxOverflow > 0
                && realGridHeight > heightSize - mMaxOverflow) {
            // Example: heightSize 1000, mMaxOverflow 200 and a real height of 900 give an overflow
            // of 900-800 = 100, so a bounded grid measures 1100 high.
            overflow = realGridHeight - (heightSize - mMaxOverflow);
        }
        grid_height += overflow;

        setMeasuredDimension(grid_width, grid_height);
    }

    @Override
    protected final void onLayout(boolean changed, int l, int t, int r, int b) {

        int width = getWidth();
        int height = getHeight();

        if (mColumns == 0 || mRows == 0) {
            return;
        }

        int rows = mRows;
        int columns = mColumns;

        // Any orientation other than landscape swaps the counts, as onMeasure does in portrait;
        // with 2 rows and 3 columns, portrait lays out 3 lines of 2 cells.
        if (mOrientation != Configuration.ORIENTATION_LANDSCAPE) {
            rows = mColumns;
            columns = mRows;
        }

        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child == null)
                continue;
            int col = i / columns;
            int row = i % columns;

            // Children beyond lines times positions are hidden, e.g. child 6 of a grid of 3 lines
            // of 2.
            if (col >= rows || row >= columns) {
                child.setVisibility(GONE);
                continue;
            }

            child.setVisibility(VISIBLE);
            int childWidth = child.getMeasuredWidth();
            int usedWidth = width - getPaddingLeft() - getPaddingRight();
            int left = getColumnLeft(columns, row, usedWidth, childWidth);

            int childHeight = child.getMeasuredHeight();
            int top = getRowTop(col, childHeight);
            child.layout(left, top, left + childWidth, top + childHeight);
        }
    }

    /**
     * Spreads the spare width over columns+1 equal gaps: usedWidth 720 and 3 columns of 200 leave
     * 120, giving gaps of 30, so the columns start at 30, 260 and 490 plus the left padding.
     * Integer division drops any remainder, and a negative spare width makes cells overlap.
     */
    private int getColumnLeft(int columns, int col, int usedWidth, int childWidth) {
        return col * childWidth + (usedWidth - columns * childWidth) / (columns + 1) * (col + 1)
                + getPaddingLeft();
    }

    /**
     * Stacks rows of equal height with mVerticalSpacing between them, starting at the top padding
     * with no gap above the first row.
     */
    private int getRowTop(int row, int childHeight) {
        return row * childHeight + mVerticalSpacing * row + getPaddingTop();
    }

    /**
     * Fits rows cells and rows+1 spacings into the padded width, capped at mMaxWidth.
     */
    private int getCellWidth(int parentWidth, int rows) {
        return Math.min((parentWidth - getPaddingLeft() - getPaddingRight() - (mHorizontalSpacing * (rows + 1)))
                / rows, mMaxWidth);
    }

    /**
     * Counts rows spacings rather than rows+1, capped at mMaxHeight.
     */
    private int getCellHeight(int parentHeight, int rows) {
        return Math.min((parentHeight - getPaddingTop() - getPaddingBottom() - (mVerticalSpacing * rows))
                / rows, mMaxHeight);
    }
}
