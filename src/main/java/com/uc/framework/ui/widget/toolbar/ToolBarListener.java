/*
 * Told each toolbar item clicked, given the item itself rather than its id.
 */
package com.uc.framework.ui.widget.toolbar;

public interface ToolBarListener {
    void onToolBarItemClick(ToolBarItem item);
}
