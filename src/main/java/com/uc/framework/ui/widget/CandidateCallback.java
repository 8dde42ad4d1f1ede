package com.uc.framework.ui.widget;

/** Told the text the user settled on by picking the offered completion. */
public interface CandidateCallback {
    void onTextCommitted(String text);
}
