/*
 * Action-button click handler: in search mode it hides the keyboard, saves the trimmed text and
 * calls search; otherwise it calls onSearchExit with the saved text. Without a listener it does
 * nothing.
 */
package com.uc.infoflow.yunos.business.search;

import android.view.View;

final class SearchClickListener implements android.view.View.OnClickListener {
	final SearchInputView inputView;

	SearchClickListener(SearchInputView inputView) {
		this.inputView = inputView;
	}

	@Override
	public final void onClick(View view) {
		if (inputView.listener != null)
			if (inputView.mode == Mode.MODE_SEARCH) {
				inputView.hideKeyboard();
				inputView.inputText = inputView.editText.getText().toString()
						.trim();
				inputView.listener.search(inputView.inputText, inputView.channelId);
			} else {
				inputView.listener.onSearchExit(inputView.inputText,
						inputView.channelId);
			}
	}
}
