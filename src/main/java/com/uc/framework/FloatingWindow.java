package com.uc.framework;

import android.view.View;

/**
 * A view that floats over the window on top when it is made (its windowHost): showWindow puts it
 * there. windowLayer is the host's overlay layer, which the floating view moves aside while it shows.
 */
public abstract class FloatingWindow {
    protected final BaseWindow windowHost;
    /** The host again, under the name some floating views read it by. */
    protected final BaseWindow window;
    protected final View windowLayer;

    public FloatingWindow() {
        WindowManager manager = WindowManagerHolder.getInstance();
        windowHost = manager == null ? null : manager.getCurrentWindow();
        window = windowHost;
        windowLayer = windowHost == null ? null : windowHost.overlayLayer;
    }

    public abstract void showWindow();
}
