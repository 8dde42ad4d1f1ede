/*
 * Same deferred reset as PressResetRunnable, but for TitleBarButton, which posts it from
 * onTouchEvent on up or cancel.
 */
package com.uc.framework.ui.widget.titlebar;

final class PressResetTask implements Runnable {
    final TitleBarButton owner;
    
    PressResetTask(TitleBarButton button) {
        owner = button;
    }
    public final void run() {
        owner.applyPressed(false);
    }
}
