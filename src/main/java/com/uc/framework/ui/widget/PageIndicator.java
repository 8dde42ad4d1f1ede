/*
 * Shows the page number as centred 14dp text in the theme's absolute_white colour. setCurrentPage
 * stores and shows a page, and setPageCount stores the count and shows the stored page again.
 * Scroll progress shows the nearer page without storing it.
 */
package com.uc.framework.ui.widget;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;

import com.uc.framework.resources.ThemeManager;

/** Shows "page/count"; while a page turns, the count of the nearer page. */
public class PageIndicator extends android.widget.TextView {
    private int currentPage;
    private int pageCount;

    public PageIndicator(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        onThemeChange();
    }

    public void setCurrentPage(int page) {
        currentPage = page;
        update(page);
    }

    public void setPageCount(int count) {
        pageCount = count;
        update(currentPage);
    }

    /** progress: pages turned from the current one, e.g. 0.6 past it. */
    public void setScrollProgress(float progress) {
        // Math.round picks the nearer page: current 3 with progress 0.6 shows 4, and with 0.4
        // shows 3.
        update(currentPage + Math.round(progress));
    }

    public void setPositionOffset(float offset) {
        setScrollProgress(offset);
    }

    private void update(int page) {
        // With a count the page is clamped to 1..count, so with 5 pages 0 shows 1/5 and 7 shows
        // 5/5; with no count the number is shown unclamped.
        if (pageCount > 0) {
            page = Math.max(1, Math.min(page, pageCount));
            setText(page + "/" + pageCount);
        } else {
            setText(String.valueOf(page));
        }
    }

    public void onThemeChange() {
        setTextColor(ThemeManager.getInstance().theme.getColor("absolute_white"));
    }
}
