package com.uc.framework.ui.widget.dialog;

/** Told which button of a dialog was clicked; true keeps the dialog open, false lets it close. */
public interface CancelListener {
    boolean onButtonClick(int buttonId);
}
