package com.uc.framework.ui.widget;

/** A view that hosts a panel; passed with the message that shows or hides the panel. */
public interface PanelHost {
}
