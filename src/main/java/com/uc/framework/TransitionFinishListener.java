package com.uc.framework;

/**
 * Ends a push once the pushed window's custom transition has run.
 */
final class TransitionFinishListener implements Runnable {
    private final WindowStack stack;

    TransitionFinishListener(WindowStack stack) {
        this.stack = stack;
    }

    @Override
    public void run() {
        stack.finishPush();
    }
}
