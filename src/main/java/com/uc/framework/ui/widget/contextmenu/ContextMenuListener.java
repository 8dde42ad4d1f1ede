/*
 * Told which context menu entry was clicked, along with an extra object.
 */
package com.uc.framework.ui.widget.contextmenu;

public interface ContextMenuListener {
    void onContextMenuItemClick(ContextMenuItem item, Object data);
}
