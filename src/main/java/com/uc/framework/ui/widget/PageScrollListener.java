/*
 * Told which page is now selected and which one was before.
 */
package com.uc.framework.ui.widget;

public interface PageScrollListener {
    void onPageSelected(int index, int oldIndex);
}
