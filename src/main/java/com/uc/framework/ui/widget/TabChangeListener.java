/*
 * Told on layout, before and after a tab change, and on scroll.
 */
package com.uc.framework.ui.widget;

public interface TabChangeListener {
    void onTabsLaidOut();

    void onTabWillChange(int oldIndex, int newIndex);

    void onTabChanged(int oldIndex, int newIndex);

    void onTabScrolled(int scrollX, int page);
}
