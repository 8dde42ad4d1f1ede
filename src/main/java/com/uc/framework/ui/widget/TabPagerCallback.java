package com.uc.framework.ui.widget;

public interface TabPagerCallback {
    void onPageScrollFinished(int index, int count);

    /** The user pulled past the last page. */
    void onOverScrollEnd();
}
