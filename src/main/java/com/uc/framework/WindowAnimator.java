package com.uc.framework;

/**
 * Fades a controller's window in as it comes on top of its stack and out as another window
 * covers it.
 */
public final class WindowAnimator {
    static final long DURATION = 300L;
    private final WindowManager windowManager;

    public WindowAnimator(WindowManager windowManager) {
        this.windowManager = windowManager;
    }

    /** The window now on top fades in. */
    public void startEnterAnim() {
        BaseWindow window = windowManager == null ? null : windowManager.getCurrentWindow();
        if (window != null) {
            window.setAlpha(0.0f);
            window.animate().alpha(1.0f).setDuration(DURATION).start();
        }
    }

    /** The window just covered, the one below the top, fades out. */
    public void startExitAnim() {
        BaseWindow top = windowManager == null ? null : windowManager.getCurrentWindow();
        BaseWindow window = top == null ? null : windowManager.getWindowBelow(top);
        if (window != null) {
            window.animate().alpha(0.0f).setDuration(DURATION).start();
        }
    }
}
