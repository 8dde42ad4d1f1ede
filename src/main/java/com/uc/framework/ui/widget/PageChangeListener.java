/*
 * Callbacks from a paged view about measuring, scroll state, page selection and scroll position.
 */
package com.uc.framework.ui.widget;

public interface PageChangeListener {
    void onPageMeasured();

    void onPageScrollStateChanged(int state, int index);

    void onPageSelected(int index, int oldIndex);

    void onPageScrolled(int scrollX, int index);
}
