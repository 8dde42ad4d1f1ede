package com.uc.framework.task;

/**
 * A task with no work of its own, marking where a group starts and where it finishes.
 */
final class MarkerTask extends Task {
    MarkerTask(String name) {
        super(name);
    }

    @Override
    public final void run() {
    }
}
