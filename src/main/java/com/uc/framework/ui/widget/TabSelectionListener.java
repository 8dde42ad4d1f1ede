/*
 * Given the newly selected tab index and the previous one.
 */
package com.uc.framework.ui.widget;

public interface TabSelectionListener {
    void onTabSelected(int selectedIndex, int previousIndex);
}
