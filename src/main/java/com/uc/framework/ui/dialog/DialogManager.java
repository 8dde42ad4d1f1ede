package com.uc.framework.ui.dialog;

/** The dialogs of the app's windows; controllers hand it on to the windows they make. */
public class DialogManager {
}
