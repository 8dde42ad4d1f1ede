/*
 * Forwards each completed edit of one text field to the candidate's text callback as a plain
 * string, and does nothing when no callback is set; the before-change and during-change hooks stay
 * empty.
 */
package com.uc.framework.ui.widget;

import android.text.Editable;
import android.text.TextWatcher;

final class CandidateTextWatcher implements TextWatcher {
    final EditTextCandidate candidate;

    CandidateTextWatcher(EditTextCandidate editTextCandidate) {
        this.candidate = editTextCandidate;
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
        if (this.candidate.textCallback != null) {
            // Only this watcher's own field is reported, unlike CombinedTextWatcher, which joins
            // all three parts.
            this.candidate.textCallback.onTextUpdated(editable.toString());
        }
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
