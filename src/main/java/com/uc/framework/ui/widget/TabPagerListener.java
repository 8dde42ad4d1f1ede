/*
 * Told of scroll start, page change (new index first), scroll and state.
 */
package com.uc.framework.ui.widget;

public interface TabPagerListener {
    void onScrollStarted();

    void onPageChanged(int to, int from);

    void onPageScrolled(int scrollX, int width);

    void onScrollStateChanged(int state);
}
