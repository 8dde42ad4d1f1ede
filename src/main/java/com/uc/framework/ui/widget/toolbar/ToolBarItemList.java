/*
 * Ordered collection of toolbar items that also holds the click and long-click listeners applied
 * to them, plus a dirty flag telling ToolBar to lay the items out again. Adding an item sets the
 * flag, and ToolBar.layoutItems clears it.
 */
package com.uc.framework.ui.widget.toolbar;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.uc.framework.resources.ThemeManager;
import com.uc.framework.resources.ThemePackage;

import java.util.ArrayList;
import java.util.List;

public final class ToolBarItemList {
    protected boolean dirty = false;
    protected View.OnClickListener mOnClickListener;
    protected View.OnLongClickListener mOnLongClickListener;
    protected List<ToolBarItem> items;

    public ToolBarItemList() {
	items = new ArrayList<ToolBarItem>();
    }

    /**
     * The item gets whatever listeners are set at this moment, which may be null before
     * ToolBar.setItemList runs.
     */
    public final void addItem(ToolBarItem item) {
	item.setOnClickListener(mOnClickListener);
	item.setOnLongClickListener(mOnLongClickListener);
	items.add(item);
	dirty = true;
    }

    public final int getCount() {
	return items.size();
    }

    /**
     * Returns the live list, not a copy.
     */
    public final List<ToolBarItem> getItems() {
	return items;
    }

    final boolean isDirty() {
	return dirty;
    }

    final void clearDirty() {
	dirty = false;
    }

    public final void setItemClickListener(View.OnClickListener onclicklsn) {
	mOnClickListener = onclicklsn;
	for (ToolBarItem item : items) {
	    item.setOnClickListener(mOnClickListener);
	}
    }

    public final void setItemLongClickListener(View.OnLongClickListener longclicklsn) {
	mOnLongClickListener = longclicklsn;
	for (ToolBarItem item : items) {
	    item.setOnLongClickListener(mOnLongClickListener);
	}
    }

    /**
     * A preset iconDrawable takes priority over the icon looked up by name, and ThemedToolBarItem
     * instances also run their own refreshTheme.
     */
    public final void refreshTheme() {
	ThemePackage tthemePackage = ThemeManager.getInstance().theme;
	for (ToolBarItem item : items) {
	    if (item.iconDrawable != null) {
		item.setIcon(item.iconDrawable);
	    } else {
		Drawable icon = item.getDrawable(item.iconName);
		item.setIcon(icon);
	    }
	    item.setTextColor(ThemePackage.resolveColor(item.textColorName));
	    if (item instanceof ThemedToolBarItem)
		item.refreshTheme();
	}
    }
}
