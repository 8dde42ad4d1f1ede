/*
 * Reports the candidate's whole text after any edit it watches. The head, input and tail fields
 * are read at that moment and joined in that order, so the callback gets the full string even when
 * only one part changed.
 */
package com.uc.framework.ui.widget;

import android.text.Editable;
import android.text.TextWatcher;

final class CombinedTextWatcher implements TextWatcher {
    final EditTextCandidate candidate;

    CombinedTextWatcher(EditTextCandidate editTextCandidate) {
        this.candidate = editTextCandidate;
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
        if (this.candidate.textCallback != null) {
            // Example: head "Re: ", input "hi" and tail "!" give "Re: hi!".
            this.candidate.textCallback.onTextUpdated(this.candidate.headText.getText().toString() + this.candidate.inputText.getText().toString() + this.candidate.tailText.getText().toString());
        }
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
