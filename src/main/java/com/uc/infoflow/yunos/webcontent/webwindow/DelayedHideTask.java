package com.uc.infoflow.yunos.webcontent.webwindow;

/** Opens the window's more panel once the share action has been handed on. */
final class DelayedHideTask implements Runnable {
    final InfoFlowWebWindow window;

    DelayedHideTask(InfoFlowWebWindow window) {
        this.window = window;
    }

    @Override
    public final void run() {
        InfoFlowWebWindow.showMorePanel(this.window);
    }
}
