/*
 * Clears the search field when a touch goes down and then comes up inside the clear icon's bounds.
 * It reads and writes the SearchInputView's showClear, clearBounds and touchingClear fields. It
 * always returns false, so the edit text still receives every touch.
 */
package com.uc.infoflow.yunos.business.search;

import android.view.MotionEvent;
import android.view.View;

final class ClearTouchListener implements android.view.View.OnTouchListener {
	final SearchInputView inputView;

	ClearTouchListener(SearchInputView inputView) {
		this.inputView = inputView;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent motionEvent) {
		if (inputView.showClear
				&& inputView.clearBounds.contains((int) motionEvent.getX(),
						(int) motionEvent.getY())) {
			// Clearing needs an earlier ACTION_DOWN inside the icon, recorded in touchingClear; an
			// up with no matching down does nothing here.
			if (motionEvent.getAction() == MotionEvent.ACTION_UP && inputView.touchingClear) {
				inputView.touchingClear = false;
				inputView.candidateInput.setText("", false);
				inputView.showClear = false;
				inputView.updateClearIcon();
				SearchCallback callback = inputView.listener;
				String text = inputView.inputText;
			} else if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
				inputView.touchingClear = true;
			}
		} else if (motionEvent.getAction() == MotionEvent.ACTION_UP
				&& inputView.listener != null) {
			SearchCallback callback = inputView.listener;
			String text = inputView.inputText;
		}
		return false;
	}
}
