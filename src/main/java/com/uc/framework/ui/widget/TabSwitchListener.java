/*
 * Told of the chosen tab, and of current tab and count after a turn.
 */
package com.uc.framework.ui.widget;

public interface TabSwitchListener {
    void onTabSelected(int index);

    void onTabChanged(int currentIndex, int count);

    void onTabPositionChanged(int currentIndex, int count);
}
