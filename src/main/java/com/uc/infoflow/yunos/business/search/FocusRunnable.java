/*
 * Toggles the soft keyboard through the InputMethodManager, then moves focus to the view's
 * candidate input. It needs the view's context when it runs.
 */
package com.uc.infoflow.yunos.business.search;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

final class FocusRunnable implements Runnable {

	final SearchInputView inputView;

	FocusRunnable(SearchInputView inputView) {
		this.inputView = inputView;
	}

	@Override
	public final void run() {
		InputMethodManager inputMethodManager = (InputMethodManager) inputView
				.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		inputView.candidateInput.requestFocus();
	}
}
