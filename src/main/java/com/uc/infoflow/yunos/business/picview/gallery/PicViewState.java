/*
 * Tracks the selected index, items and group; isSelected compares a position with the selection.
 */
package com.uc.infoflow.yunos.business.picview.gallery;

import java.util.List;

public final class PicViewState {
	int selectedIndex;
	List items;
	ImageGroup group;

	public final boolean isSelected(int position) {
		return position == this.selectedIndex;
	}
}
