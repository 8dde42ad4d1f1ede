package com.uc.infoflow.yunos.webcontent.webwindow;

/** Destroys the web view of a window taken off the screen, once its exit is over. */
final class DelayedShowTask implements Runnable {
    final InfoFlowWebWindow window;

    DelayedShowTask(InfoFlowWebWindow window) {
        this.window = window;
    }

    @Override
    public final void run() {
        InfoFlowWebWindow.destroyWebContainer(this.window);
    }
}
