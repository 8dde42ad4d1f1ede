package com.uc.framework.ui.widget.dialog;

/** Told the id of each dialog button clicked. */
public interface ButtonListener {
    void onButtonClicked(int buttonId);
}
