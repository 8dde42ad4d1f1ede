/*
 * Drives one task through state 1, run and state 2; if run throws, the task never reaches state 2.
 */
package com.uc.framework.task;

final class TaskRunner implements Runnable {
    final Task task;

    TaskRunner(Task task) {
        this.task = task;
    }

    public final void run() {
        task.changeState(1);
        task.run();
        task.changeState(2);
    }
}
