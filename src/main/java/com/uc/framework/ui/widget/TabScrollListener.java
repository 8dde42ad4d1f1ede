/*
 * Told as a scroll starts, finishes and moves, with offset and width.
 */
package com.uc.framework.ui.widget;

public interface TabScrollListener {
    void onScrollStart();

    void onScrollFinish();

    void onTabScrolled(int scrollX, int width);
}
