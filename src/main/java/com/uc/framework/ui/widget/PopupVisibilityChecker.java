/*
 * Asks whether a popup is shown at the moment.
 */
package com.uc.framework.ui.widget;

public interface PopupVisibilityChecker {
    boolean isPopupVisible();
}
