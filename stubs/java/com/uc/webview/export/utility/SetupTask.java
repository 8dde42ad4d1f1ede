package com.uc.webview.export.utility;

/**
 * Stand-in for the browser core's set-up task, as handed to set-up callbacks. The system core
 * needs no set-up, so a task only tells of the exception it ended with, if any.
 */
public class SetupTask {
    private final Throwable exception;

    public SetupTask(Throwable exception) {
        this.exception = exception;
    }

    public Throwable getException() {
        return exception;
    }
}
