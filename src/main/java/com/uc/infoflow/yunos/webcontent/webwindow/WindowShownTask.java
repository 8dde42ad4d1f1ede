package com.uc.infoflow.yunos.webcontent.webwindow;

/** Tells the floating window it is shown, once the delay after adding it has passed. */
final class WindowShownTask implements Runnable {
    final BaseWebWindow window;

    WindowShownTask(BaseWebWindow window) {
        this.window = window;
    }

    @Override
    public final void run() {
        this.window.onShown();
    }
}
