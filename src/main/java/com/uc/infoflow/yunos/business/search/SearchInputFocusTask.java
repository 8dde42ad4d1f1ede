package com.uc.infoflow.yunos.business.search;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

/**
 * Puts the focus in the search field and brings up the keyboard.
 */
final class SearchInputFocusTask implements Runnable {
    final SearchInputView inputView;

    SearchInputFocusTask(SearchInputView inputView) {
        this.inputView = inputView;
    }

    @Override
    public final void run() {
        inputView.editText.requestFocus();
        ((InputMethodManager) inputView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                .showSoftInput(inputView.editText, 0);
    }
}
