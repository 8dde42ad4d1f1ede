/*
 * Deferred task that clears a TitleBarIcon's pressed look; the icon posts it on touch up or
 * cancel.
 */
package com.uc.framework.ui.widget.titlebar;

final class PressResetRunnable implements Runnable {
    final TitleBarIcon owner;
    
    PressResetRunnable(TitleBarIcon icon) {
        owner = icon;
    }

    public final void run() {
        owner.applyPressed(false);
    }
}
